/*
 * Uploads a ResourceUsageRequest through uploadDocument on the LedgerApi singleton from
 * AccountRepository and reports success as an ApiResponse with no payload.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;
import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.request.ResourceUsageRequest;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class AddFavorite extends BaseUseCase<ResourceUsageRequest, Void> {

    private final LedgerApi service;

    public AddFavorite() {
        // Hands the base class the RxJava IO scheduler and the Android main-thread scheduler, the
        // same pair the sibling use cases pass.
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = AccountRepository.getInstance();
    }


    @Override
    protected Flowable<ApiResponse<Void>> execute(final ResourceUsageRequest request) {
        // Once uploadDocument completes, andThen emits one ApiResponse.ok(); if the upload fails,
        // its error passes downstream and no ok is emitted.
        return service.uploadDocument(request).andThen(Flowable.just(ApiResponse.ok()));
    }
}
