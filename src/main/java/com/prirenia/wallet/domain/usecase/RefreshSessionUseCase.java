package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;

public class RefreshSessionUseCase extends BaseUseCase<Void, Void> {

    private final LedgerApi repository;

    public RefreshSessionUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        this.repository = AccountRepository.getInstance();
    }

    @Override
    protected String errorMessage(Throwable throwable) {
        // Non-HTTP failures pass null to getBadRequestBodyMessage.
        return errorHandler.getBadRequestBodyMessage(asHttpException(throwable));
    }

    @Override
    protected e.c.e_2<ApiResponse<Void>> buildObservable(Void request) {
        return repository.fetchStatus()
                .J(confirmStatus -> ApiResponse.ok());
    }
}
