/*
 * Checks every response for HTTP 401, and only while the app is in the foreground logs the session
 * out and opens MainActivity from the application context. The server's message is passed along
 * when it does not contain the word Unauthorized. The response itself is still returned to the
 * caller.
 */
package com.prirenia.wallet.data.api.interceptors;

import android.content.Context;
import android.content.Intent;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.presentation.main.MainActivity;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;

import java.io.IOException;

public class UnauthorizedInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 401) {
            if (WalletApp.getInstance().isForeground()) {
                SessionManager.getInstance().logout();
                Context appContext = WalletApp.getInstance().getApplicationContext();
                Intent intent = MainActivity.createIntent(appContext);
                ResponseBody body = response.body();
                if (body != null) {
                    // string() reads and closes the body, so the response is rebuilt with a new
                    // body holding the same text for whoever reads it downstream.
                    String message = body.string();
                    response = response.newBuilder()
                            .body(ResponseBody.create(body.contentType(), message))
                            .build();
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
