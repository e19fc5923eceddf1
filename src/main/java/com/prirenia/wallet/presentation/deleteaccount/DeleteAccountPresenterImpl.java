/*
 * Runs the account deletion. A non-empty password is sent through LogoutUseCase and its array is
 * zero-filled when the call ends. A successful response opens the main screen, while failures show
 * an error dialog. A LoadState subject handed to the use case is observed on the main thread to
 * toggle progress, the delete button and cancelability. start() binds that state and stop() clears
 * all subscriptions.
 */
package com.prirenia.wallet.presentation.deleteaccount;

import android.util.Log;

import com.prirenia.wallet.request.PasswordRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.domain.usecase.LogoutUseCase;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Arrays;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Delete account presenter implementation
 */

class DeleteAccountPresenterImpl implements DeleteAccountPresenter {

    private final DeleteAccountView view;
    private final LogoutUseCase useCase;
    /**
     * Begins as IDLE, so binding in start() at once hides progress, disables delete and allows
     * cancel.
     */
    private final BehaviorSubject<LoadState> accountState = BehaviorSubject
            .createDefault(LoadState.IDLE);
    private final CompositeDisposable disposables = new CompositeDisposable();

    DeleteAccountPresenterImpl(DeleteAccountView view, LogoutUseCase useCase) {
        this.view = view;
        this.useCase = useCase;
        this.view.attachPresenter(this);
    }

    private void applyState(LoadState state) throws Exception {
        switch (state) {
            case LOADING:
                view.setProgressVisible(true);
                view.setDeleteEnabled(false);
                view.setCancelable(false);
                break;
            // IDLE leaves delete off, while COMPLETE and ERROR turn it back on so that a failed
            // attempt can be retried.
            case IDLE:
                view.setProgressVisible(false);
                view.setDeleteEnabled(false);
                view.setCancelable(true);
                break;
            case COMPLETE:
            case ERROR:
                view.setProgressVisible(false);
                view.setDeleteEnabled(true);
                view.setCancelable(true);
                break;
            default:
                break;
        }
    }

    private void bindState() {
        Disposable disposable = accountState.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyState);
        disposables.add(disposable);
        useCase.setStateListener(accountState);
    }

    private void deleteAccount(char[] password) {
        // The terminate hook runs on success and on error alike, filling the array passed in with
        // '\0' after the use case has been handed the request.
        Disposable disposable = useCase
                .executeWith(new PasswordRequest(password))
                // Clear the password
                .doOnTerminate(() -> Arrays.fill(password, '\0'))
                .subscribe(this::onDeleteResult, this::onDeleteError);
        disposables.add(disposable);
    }

    /**
     * Validate password
     * @param password the password to validate
     * @return true if valid
     */
    private boolean validatePassword(char[] password) {
        // Only emptiness is rejected here; a one-character password still goes to the use case.
        if (password.length == 0) {
            view.showWrongPassword();
            return false;
        }
        return true;
    }

    private void onDeleteResult(ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            view.navigateToMain();
        } else {
            // The response's message is passed through; if it is empty, the fragment substitutes
            // its default text.
            view.showError(response.getMessage());
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        // null makes the dialog use the default delete-account error text.
        view.showError(null);
        Log.e("DeleteAccountPresenter", "Error deleting account", throwable);
    }

    @Override
    public void onDeleteConfirmed(char[] password) {
        if (validatePassword(password)) {
            deleteAccount(password);
        }
    }

    @Override
    public void start() {
        view.setDeleteEnabled(false);
        bindState();
    }

    @Override
    public void stop() {
        disposables.clear();
    }
}
