/*
 * Drives the success screen: start() shows the Payment it was given and requests referral data
 * through ToggleSettingUseCase, which decides whether sharing is offered. share() fetches a string
 * through AppApi's fetchAuthToken on an io thread and hands it to the view's share sheet. All
 * requests are held in one CompositeDisposable that stop() clears.
 */
package com.prirenia.wallet.presentation.success;

import android.util.Log;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.data.models.MemoPayment;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

public class SuccessPresenterImpl implements SuccessPresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final SuccessView view;
    private final AppApi shareLinkRepository;
    private final ToggleSettingUseCase rewardUseCase;
    private Payment reward;

    SuccessPresenterImpl(SuccessView view, Payment reward, AppApi shareLinkRepository, ToggleSettingUseCase rewardUseCase) {
        this.view = view;
        this.reward = reward;
        this.shareLinkRepository = shareLinkRepository;
        this.rewardUseCase = rewardUseCase;
        view.attachPresenter(this);
    }

    private void onShareError(Throwable throwable) throws Exception {
        Log.e("SuccessPresenter", "Error sharing link!", throwable);
        this.view.showShareError();
    }

    private void loadReward() {
        // No schedulers are applied here, so the callbacks run on whichever thread the use case's
        // stream delivers on.
        Disposable disposable = rewardUseCase.executeWith(false)
                .subscribe(r -> onRewardLoaded(r),
                        t -> onRewardError(t));

        disposables.add(disposable);
    }

    // Sharing is only offered when the referral reward is positive
    private void onRewardLoaded(ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            MemoPayment memoPayment = ((Promotion) response.getBody()).getReferralReward();

            view.setShareMessage(memoPayment.getMemo());
            // Example: a referral amount of 0 hides sharing and 0.5 shows it; the memo is set as
            // the message either way.
            view.setShareVisible(memoPayment.getAmount().compareTo(BigDecimal.ZERO) > 0);
        } else {
            this.view.setShareVisible(false);
        }
    }

    private void onRewardError(Throwable throwable) throws Exception {
        view.setShareVisible(false);

        Log.e("SuccessPresenter", "Error getting referral reward", throwable);
    }

    private void onShareLinkLoaded(ApiResponse response) throws Exception {
        // The response body is cast to String and used as the share text.
        this.view.showShareSheet((String) response.getBody());
    }

    @Override
    public void share() {
        Disposable disposable = this.shareLinkRepository
                .fetchAuthToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(r -> onShareLinkLoaded(r),
                        t -> onShareError(t));

        disposables.add(disposable);
    }

    @Override
    public void onCloseClicked() {
        // Navigation only; nothing is disposed until the view calls stop().
        this.view.navigateToMenu();
    }

    @Override
    public void start() {
        this.view.showReward(this.reward);
        loadReward();
    }

    @Override
    public void stop() {
        disposables.clear();
    }
}
