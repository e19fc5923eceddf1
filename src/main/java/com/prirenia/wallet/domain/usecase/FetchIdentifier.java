/*
 * Reads a string through fetchCurrency on the LedgerApi singleton from AccountRepository and wraps
 * it as a success response; no input is used.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;
import com.prirenia.wallet.repository.AccountRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class FetchIdentifier extends BaseUseCase<Void, String> {

    private final LedgerApi service;

    public FetchIdentifier() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = AccountRepository.getInstance();
    }

    @Override
    protected Flowable<ApiResponse<String>> execute(final Void aVoid) {
        // fetchCurrency yields a single value, so toFlowable converts the wrapped result into a
        // one-item Flowable.
        return service.fetchCurrency().map(ApiResponse::success).toFlowable();
    }
}
