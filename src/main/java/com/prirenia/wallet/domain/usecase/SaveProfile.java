/*
 * Submits an AmountRequest through submitDocument on the LedgerApi singleton from
 * AccountRepository and turns its completion into a payload-free success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;
import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.request.AmountRequest;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class SaveProfile extends BaseUseCase<AmountRequest, Void> {

    private final LedgerApi service;

    public SaveProfile() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = AccountRepository.getInstance();
    }


    @Override
    protected Flowable<ApiResponse<Void>> execute(final AmountRequest req) {
        // andThen waits for submitDocument to complete before emitting ok; an error ends the
        // stream without it.
        return service.submitDocument(req).andThen(Flowable.just(ApiResponse.ok()));
    }
}
