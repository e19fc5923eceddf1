/*
 * Fetches a Payment for a Poll from the WalletApi singleton from ActivityRepositoryImpl, wrapping
 * each result as a success and using a dedicated error text on failure.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.Poll;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.WalletApi;
import com.prirenia.wallet.repository.ActivityRepositoryImpl;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class ComputeQuote extends BaseUseCase<Poll, Payment> {

    private final WalletApi service;

    public ComputeQuote() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = ActivityRepositoryImpl.getInstance();
    }

    @Override
    protected String errorMessage(final Throwable t) {
        return errorHandler.getRetryableErrorBody(asHttpException(t));
    }

    @Override
    protected Flowable<ApiResponse<Payment>> execute(final Poll request) {
        // fetchProviderData already returns a Flowable, so no toFlowable is needed; every emitted
        // Payment becomes its own success response.
        return service.fetchProviderData(request).map(ApiResponse::success);
    }
}
