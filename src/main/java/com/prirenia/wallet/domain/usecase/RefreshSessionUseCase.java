/*
 * Calls the ledger status endpoint and reports only whether it succeeded, as an ok response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;

public class RefreshSessionUseCase extends BaseUseCase<Void, Void> {

    private final LedgerApi repository;

    public RefreshSessionUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        this.repository = AccountRepository.getInstance();
    }

    @Override
    protected String errorMessage(Throwable throwable) {
        // For HTTP failures the message comes from the bad-request body handler; other failures
        // pass that handler null.
        return errorHandler.getBadRequestBodyMessage(asHttpException(throwable));
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Void>> execute(Void request) {
        // The status value itself is dropped, and each emitted status becomes an ok.
        return repository.fetchStatus()
                .map(confirmStatus -> ApiResponse.ok());
    }
}
