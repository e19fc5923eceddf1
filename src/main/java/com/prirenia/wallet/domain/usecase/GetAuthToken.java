package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;

import e.c.e_2;
import e.c.u.a_2;

/**
 * fetchAuthToken already returns the ApiResponse, so its code and message pass through unchanged.
 */
public class GetAuthToken extends BaseUseCase<Void, String> {

    private  AppApi service;

    public GetAuthToken() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = WalletRepository.getInstance();
    }

    @Override
    protected e_2<ApiResponse<String>> execute(final Void request) {
        return service.fetchAuthToken();
    }
}
