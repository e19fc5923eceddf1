/*
 * Returns the auth-token response stream from fetchAuthToken on the AppApi singleton from
 * WalletRepository without changing it.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class GetAuthToken extends BaseUseCase<Void, String> {

    private  AppApi service;

    public GetAuthToken() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = WalletRepository.getInstance();
    }

    @Override
    protected Flowable<ApiResponse<String>> execute(final Void request) {
        // fetchAuthToken already produces Flowable<ApiResponse<String>>, so no wrapping happens
        // and its errors pass through unchanged.
        return service.fetchAuthToken();
    }
}
