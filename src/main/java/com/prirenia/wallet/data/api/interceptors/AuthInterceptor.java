/*
 * Adds a Bearer Authorization header to outgoing OkHttp requests while the session reports a
 * logged-in user. Requests to the login service carry the login token, and every other request
 * carries the pending token. When the pending token is not valid, a new one is first obtained by a
 * blocking createLoginSession call. Requests go out without the header when logged out or when
 * that call fails.
 */
package com.prirenia.wallet.data.api.interceptors;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.data.api.AccountApi;
import com.prirenia.wallet.request.KeyListRequest;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.Collections;

public class AuthInterceptor implements Interceptor {

    private final SessionManager session;

    private AccountApi api;

    public AuthInterceptor() {
        session = SessionManager.getInstance();
    }

    /**
     * Built from the application's login Retrofit instance on first use, then reused for later
     * refreshes.
     */
    private AccountApi getApi() {
        if (api == null) {
            api = WalletApp.getInstance().getLoginService().create(AccountApi.class);
        }
        return api;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (session.isLoggedIn()) {
            String token;
            // The login service takes the login token; other hosts take the pending token, fetched when needed
            if (request.url().url().toString().startsWith("https://login-service.example/")) {
                token = session.getLoginTokenString();
            } else {
                if (!session.isPendingTokenValid()) {
                    // Runs synchronously on the interceptor's thread with an empty key list, so
                    // the original request waits until the session call returns.
                    retrofit2.Response<String> response = getApi().createLoginSession(new KeyListRequest(Collections.emptyList())).execute();
                    if (response.isSuccessful()) {
                        session.setPendingToken(response.body());
                    } else {
                        return chain.proceed(request);
                    }
                }
                token = session.getPendingTokenString();
            }

            Request.Builder builder = request.newBuilder();
            builder.addHeader("Authorization", "Bearer " + token);
            return chain.proceed(builder.build());
        }
        return chain.proceed(request);
    }
}
