package com.prirenia.wallet.data.api.interceptors;

import android.content.Context;
import android.content.Intent;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.presentation.main.MainActivity;

import g.c0;
import g.d0;
import g.u;

import java.io.IOException;

public class UnauthorizedInterceptor implements u {

    @Override
    public c0 a(a_2 chain) throws IOException {
        c0 response = chain.c(chain.f());
        // A 401 logs out and opens MainActivity only while the app is in the foreground; the
        // response is always returned.
        if (response.c() == 401) {
            if (WalletApp.getInstance().isForeground()) {
                SessionManager.getInstance().logout();
                Context appContext = WalletApp.getInstance().getApplicationContext();
                Intent intent = MainActivity.createIntent(appContext);
                d0 body = response.a();
                if (body != null) {
                    String message = body.n();
                    // A server message is shown unless it contains "Unauthorized", which gets the
                    // plain intent.
                    if (message != null && !message.contains("Unauthorized")) {
                        intent = MainActivity.newIntentWithMessage(appContext, message);
                    }
                }
                appContext.startActivity(intent);
            }
        }
        return response;
    }
}
