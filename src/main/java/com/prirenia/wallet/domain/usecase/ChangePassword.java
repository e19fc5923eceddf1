/*
 * Submits an AccountKeyRequest through updatePreferences on the AppApi singleton from
 * WalletRepository, mapping completion to an empty success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.request.AccountKeyRequest;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class ChangePassword extends BaseUseCase<AccountKeyRequest, Void> {

    private final AppApi service;

    public ChangePassword() {
        // The base class receives the RxJava IO scheduler and the Android main-thread scheduler.
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = WalletRepository.getInstance();
    }


    @Override
    protected Flowable<ApiResponse<Void>> execute(final AccountKeyRequest request) {
        // ApiResponse.ok() is produced after updatePreferences completes; an error skips it and
        // goes downstream instead.
        return service.updatePreferences(request).andThen(Flowable.just(ApiResponse.ok()));
    }
}
