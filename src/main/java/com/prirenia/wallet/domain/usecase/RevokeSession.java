/*
 * Calls logout with a string identifier on the AppApi singleton from WalletRepository and reports
 * completion as an empty ApiResponse.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class RevokeSession extends BaseUseCase<String, Void> {

    private final AppApi service;

    public RevokeSession() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = WalletRepository.getInstance();
    }

    @Override
    protected Flowable<ApiResponse<Void>> execute(final String identifier) {
        // ApiResponse.ok() is emitted only after logout completes; a logout error goes downstream
        // instead.
        return service.logout(identifier).andThen(Flowable.just(ApiResponse.ok()));
    }
}
