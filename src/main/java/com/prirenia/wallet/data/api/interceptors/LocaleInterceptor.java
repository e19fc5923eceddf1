package com.prirenia.wallet.data.api.interceptors;

import g.a0;
import g.c0;
import g.u;

import java.io.IOException;
import java.util.Locale;

public class LocaleInterceptor implements u {

    /**
     * Only the language code zh maps to mandarin; every other default language is sent as english.
     */
    private static String localeName() {
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case "zh":
                return "mandarin";
            default:
                return "english";
        }
    }

    /**
     * Adds the locale header to every request passing through.
     */
    @Override
    public c0 a(u.a_2 chain) throws IOException {
        a0 request = chain.f();
        a0.a_2 builder = request.g();
        builder.a("locale", localeName());
        request = builder.b();
        return chain.c(request);
    }
}
