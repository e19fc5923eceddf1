/*
 * Drives the receipt success screen from a single Payment fixed at construction. start shows that
 * reward. shareReward runs the GetAuthToken use case and, on a successful response, passes the
 * response body on as share text; a failed response and a stream error both end in showShareError.
 * Subscriptions go into one CompositeDisposable that stop clears, which cancels any share request
 * still running.
 */
package com.prirenia.wallet.presentation.receipts.success;

import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.domain.usecase.GetAuthToken;

import com.prirenia.wallet.net.response.ApiResponse;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ReceiptSuccessPresenterImpl implements ReceiptSuccessPresenter {

    private final ReceiptSuccessView view;
    private final GetAuthToken useCase;
    private final Payment reward;
    private final CompositeDisposable disposables = new CompositeDisposable();

    ReceiptSuccessPresenterImpl(
            ReceiptSuccessView view, GetAuthToken useCase, Payment reward) {
        this.view = view;
        this.useCase = useCase;
        this.reward = reward;
        // Called last, once every field is set, so the view receives a fully built presenter.
        this.view.attachPresenter(this);
    }

    @Override
    public void start() {
        view.showReward(reward);
    }

    @Override
    public void shareReward() {
        Disposable disposable = useCase.execute()
                .subscribe(this::handleShareResult, this::handleShareError);
        disposables.add(disposable);
    }

    private void handleShareResult(ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            view.shareText((String)response.getBody());
        } else {
            view.showShareError();
        }
    }

    private void handleShareError(Throwable t) throws Exception {
        view.showShareError();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void uploadAnother() {
        view.navigateToSteps();
    }
}
