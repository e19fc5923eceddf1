/*
 * Sends an AmountOnlyRequest through updateLanguage on the LedgerApi singleton from
 * AccountRepository and turns the call's completion into a payload-free ApiResponse.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;
import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.request.AmountOnlyRequest;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class ApplyChange extends BaseUseCase<AmountOnlyRequest, Void> {

    private final LedgerApi service;

    public ApplyChange() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = AccountRepository.getInstance();
    }

    @Override
    protected Flowable<ApiResponse<Void>> execute(final AmountOnlyRequest req) {
        // The ok response is emitted only after updateLanguage completes; a failure is forwarded
        // as an error instead, so subscribers never see both.
        return service.updateLanguage(req).andThen(Flowable.just(ApiResponse.ok()));
    }
}
