package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;
import com.prirenia.wallet.repository.AccountRepository;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Takes no input and wraps the String from fetchCurrency in ApiResponse.success.
 */
public class FetchIdentifier extends BaseUseCase<Void, String> {

    private final LedgerApi service;

    public FetchIdentifier() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = AccountRepository.getInstance();
    }

    @Override
    protected e_2<ApiResponse<String>> execute(final Void aVoid) {
        return service.fetchCurrency().j(ApiResponse::success).p();
    }
}
