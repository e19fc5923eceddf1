package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Passes the identifier to logout. The only response built is the fixed ApiResponse.ok(), with no
 * payload.
 */
public class RevokeSession extends BaseUseCase<String, Void> {

    private final AppApi service;

    public RevokeSession() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = WalletRepository.getInstance();
    }

    @Override
    protected e_2<ApiResponse<Void>> execute(final String identifier) {
        return service.logout(identifier).b(e_2.I(ApiResponse.ok()));
    }
}
