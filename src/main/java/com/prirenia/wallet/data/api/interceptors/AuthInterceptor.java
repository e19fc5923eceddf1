package com.prirenia.wallet.data.api.interceptors;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.data.api.AccountApi;
import com.prirenia.wallet.request.KeyListRequest;

import g.a0;
import g.c0;
import g.u;

import java.io.IOException;
import java.util.Collections;

import retrofit2.l;

/**
 * Adds a bearer Authorization header while logged in; logged-out requests go out unchanged.
 */
public class AuthInterceptor implements u {

    private final SessionManager session;

    private AccountApi api;

    public AuthInterceptor() {
        session = SessionManager.getInstance();
    }

    /**
     * The AccountApi is built on first use and then reused.
     */
    private AccountApi getApi() {
        if (api == null) {
            api = WalletApp.getInstance().getLoginService().d(AccountApi.class);
        }
        return api;
    }

    @Override
    public c0 a(u.a_2 chain) throws IOException {
        a0 request = chain.f();
        if (session.isLoggedIn()) {
            String token;
            // The login service takes the login token; other hosts take the pending token, fetched when needed
            if (request.h().G().toString().startsWith("https://login-service.example/")) {
                token = session.getLoginTokenString();
            } else {
                // A pending token that is not valid is replaced by creating a login session with
                // an empty key list.
                if (!session.isPendingTokenValid()) {
                    l<String> response = getApi().createLoginSession(new KeyListRequest(Collections.emptyList())).r();
                    if (response.e()) {
                        session.setPendingToken(response.a());
                    } else {
                        // If the session cannot be created, the request proceeds without an
                        // Authorization header.
                        return chain.c(request);
                    }
                }
                token = session.getPendingTokenString();
            }

            a0.a_2 builder = request.g();
            builder.a("Authorization", "Bearer " + token);
            return chain.c(builder.b());
        }
        return chain.c(request);
    }
}
