/*
 * Reports whether the Promotion from fetchWallet(true) on the AppApi singleton from
 * WalletRepository is archived, as a Boolean success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class IsEnabled extends BaseUseCase<Void, Boolean> {

    private final AppApi service;

    public IsEnabled() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = WalletRepository.getInstance();
    }

    @Override
    protected Flowable<ApiResponse<Boolean>> execute(final Void request) {
        // Each emitted Promotion is reduced to its isArchived flag before wrapping, so one Boolean
        // response follows every Promotion.
        return service.fetchWallet(true).map(Promotion::isArchived).map(ApiResponse::success);
    }
}
