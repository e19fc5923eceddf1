package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Passes the id to sendVerification, whose ApiResponse is returned unchanged, so its code and
 * message come from the service.
 */
public class DeleteSession extends BaseUseCase<String, Void> {

    private final AppApi service;

    public DeleteSession() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = WalletRepository.getInstance();
    }



    @Override
    protected e_2<ApiResponse<Void>> execute(final String id) {
        return service.sendVerification(id);
    }
}
