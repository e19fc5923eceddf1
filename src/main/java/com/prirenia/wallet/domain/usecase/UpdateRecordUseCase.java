package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.request.ProducersRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;

import e.c.e_2;

public class UpdateRecordUseCase extends BaseUseCase<ProducersRequest, Void> {

    private final LedgerApi repository;

    public UpdateRecordUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = AccountRepository.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<Void>> buildObservable(ProducersRequest request) {
        // ApiResponse.ok() is evaluated here, when the stream is built, not when updateCurrency
        // finishes.
        return repository.updateCurrency(request)
                .b(e_2.I(ApiResponse.ok()));
    }
}
