/*
 * Sends a ProducersRequest to the ledger's updateCurrency and emits ok when it completes.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.request.ProducersRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;

import io.reactivex.Flowable;

public class UpdateRecordUseCase extends BaseUseCase<ProducersRequest, Void> {

    private final LedgerApi repository;

    public UpdateRecordUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = AccountRepository.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Void>> execute(ProducersRequest request) {
        // andThen holds back the ok item until the update completes; an error bypasses it and
        // reaches the base class's error mapping.
        return repository.updateCurrency(request)
                .andThen(Flowable.just(ApiResponse.ok()));
    }
}
