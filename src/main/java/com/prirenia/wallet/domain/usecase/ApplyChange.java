package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;
import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.request.AmountOnlyRequest;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Sends the AmountOnlyRequest through updateLanguage. The only response built is the fixed
 * ApiResponse.ok(), since the result type is Void.
 */
public class ApplyChange extends BaseUseCase<AmountOnlyRequest, Void> {

    private final LedgerApi service;

    public ApplyChange() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = AccountRepository.getInstance();
    }

    @Override
    protected e_2<ApiResponse<Void>> execute(final AmountOnlyRequest req) {
        return service.updateLanguage(req).b(e_2.I(ApiResponse.ok()));
    }
}
