/*
 * Validates and submits redeem codes, and mirrors the use case's load state onto the view. A
 * BehaviorSubject seeded with IDLE is observed on the main thread from start and handed to the use
 * case as its state listener. Each state toggles the button, the progress bar and the input. A
 * clicked code is checked for emptiness before executeWith runs. The response then ends in either
 * a cleared input with a success dialog or an error dialog.
 */
package com.prirenia.wallet.presentation.redeem;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.domain.usecase.FetchBalanceUseCase;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

class RedeemPresenterImpl implements RedeemPresenter {

    private final FetchBalanceUseCase useCase;
    private final RedeemView view;
    private final BehaviorSubject<LoadState> stateSubject;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    RedeemPresenterImpl(RedeemView view, FetchBalanceUseCase useCase) {
        // Seeding with IDLE means the subscription made in start renders the idle, enabled
        // controls at once.
        this.stateSubject = BehaviorSubject.createDefault(LoadState.IDLE);
        this.view = view;
        this.useCase = useCase;
        this.view.attachPresenter(this);
    }

    @Override
    public void start() {
        observeState();
    }

    private void observeState() {
        Disposable disposable = stateSubject
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::renderState);
        disposables.add(disposable);
        useCase.setStateListener(this.stateSubject);
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    private void renderState(LoadState state) throws Exception {
        // IDLE, COMPLETE and ERROR all restore the controls, so a failed request leaves the form
        // usable for another try. LOADING disables them and shows progress.
        switch (state) {
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.setRedeemEnabled(true);
                view.setProgressVisible(false);
                view.setInputEnabled(true);
                break;

            case LOADING:
                view.setRedeemEnabled(false);
                view.setProgressVisible(true);
                view.setInputEnabled(false);
                break;
        }
    }

    @Override
    public void onRedeemClicked(String code) {
        boolean isValid = validateCode(code);
        if (isValid) {
            redeemCode(code);
        }
    }

    private void redeemCode(String code) {
        Disposable disposable = useCase.executeWith(code)
                .subscribe(this::handleRedeemResult, this::handleRedeemError);
        disposables.add(disposable);
    }

    private boolean validateCode(String code) {
        view.clearInputError();

        boolean isValid = true;
        // Only a zero-length string is rejected. The earlier clearInputError call removes a stale
        // message when the code is now valid.
        if (code.isEmpty()) {
            view.showEmptyCodeError();
            isValid = false;
        }
        return isValid;
    }

    private void handleRedeemResult(ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            view.clearInput();
            view.showRedeemSuccess((Double)response.getBody());
        } else {
            view.showError(response.getMessage());
        }
    }

    private void handleRedeemError(Throwable t) throws Exception {
        view.showError(null);
    }
}
