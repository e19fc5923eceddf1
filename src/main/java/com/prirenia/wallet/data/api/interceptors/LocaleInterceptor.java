/*
 * Tags every request with a locale header taken from the device's default language: "zh" maps to
 * mandarin, and anything else, such as "fr", maps to english.
 */
package com.prirenia.wallet.data.api.interceptors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.Locale;

public class LocaleInterceptor implements Interceptor {

    private static String localeName() {
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case "zh":
                return "mandarin";
            default:
                return "english";
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends, so a locale header already on the request stays alongside this one.
        builder.addHeader("locale", localeName());
        request = builder.build();
        return chain.proceed(request);
    }
}
