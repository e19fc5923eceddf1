/*
 * Asks the AppApi singleton from WalletRepository whether a string is registered and wraps the
 * boolean answer in a success ApiResponse.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class CheckExists extends BaseUseCase<String, Boolean> {

    private final AppApi service;

    public CheckExists() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = WalletRepository.getInstance();
    }

    @Override
    protected Flowable<ApiResponse<Boolean>> execute(final String req) {
        // isRegistered yields one Boolean; map wraps it and toFlowable turns that single result
        // into the one-item Flowable that execute must return.
        return service.isRegistered(req).map(ApiResponse::success).toFlowable();
    }
}
