/*
 * Submits an EmailSubscriptionRequest through updateAccount on the AppApi singleton from
 * WalletRepository, turning completion into a payload-free success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.request.EmailSubscriptionRequest;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class SendNotification extends BaseUseCase<EmailSubscriptionRequest, Void> {

    private final AppApi service;

    public SendNotification() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = WalletRepository.getInstance();
    }


    @Override
    protected Flowable<ApiResponse<Void>> execute(final EmailSubscriptionRequest req) {
        // The ok response is emitted once updateAccount completes; if it fails, the error is
        // forwarded and no ok follows.
        return service.updateAccount(req).andThen(Flowable.just(ApiResponse.ok()));
    }
}
