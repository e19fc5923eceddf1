package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Passes the string to isRegistered and wraps the Boolean answer in ApiResponse.success.
 */
public class CheckExists extends BaseUseCase<String, Boolean> {

    private final AppApi service;

    public CheckExists() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = WalletRepository.getInstance();
    }

    @Override
    protected e_2<ApiResponse<Boolean>> execute(final String req) {
        return service.isRegistered(req).j(ApiResponse::success).p();
    }
}
