/*
 * Calls sendVerification on the AppApi singleton from WalletRepository with a string id and
 * returns its response stream unchanged.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class DeleteSession extends BaseUseCase<String, Void> {

    private final AppApi service;

    public DeleteSession() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = WalletRepository.getInstance();
    }



    @Override
    protected Flowable<ApiResponse<Void>> execute(final String id) {
        // No mapping is applied: sendVerification already yields Flowable<ApiResponse<Void>>, so
        // its responses and errors reach the base class as they are.
        return service.sendVerification(id);
    }
}
