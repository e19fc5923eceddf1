/*
 * Checks a candidate account name in two stages: a local format test, then an asynchronous lookup
 * through CheckExists whose Boolean answer selects showAccountTaken or onAccountAvailable. A
 * LoadState subject handed to the use case is observed on the main thread to drive the progress
 * bar. start() binds that state and shows the initial name, checkAccount runs on each edit, and
 * stop() clears the subscriptions.
 */
package com.prirenia.wallet.presentation.createaccount.pickaccount;

import android.util.Log;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.domain.usecase.CheckExists;
import com.prirenia.wallet.utils.KeyboardUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for picking account name
 */

public class AccountNamePresenter implements PickAccountPresenter {

    private final PickAccountView view;
    private final CheckExists repository;
    private final BehaviorSubject<LoadState> accountState = BehaviorSubject
            .createDefault(LoadState.IDLE);
    private String accountName;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept so a newer edit can drop the pending lookup; CompositeDisposable.remove also disposes
     * it, so an answer for old text never reaches the view.
     */
    private Disposable availabilityCheck;

    public AccountNamePresenter(PickAccountView view, String accountName, CheckExists repository) {
        this.view = view;
        this.accountName = accountName;
        this.repository = repository;
        this.view.attachPresenter(this);
    }

    private void bindState() {
        Disposable disposable = accountState.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyState);
        disposables.add(disposable);
        repository.setStateListener(accountState);
    }

    private boolean validateAccount(String accountName) {
        view.clearError();
        if (accountName == null || accountName.isEmpty()) {
            return false;
        }
        // Exactly 12 lowercase letters or digits 1 to 5: "abcdefghijk5" passes, while
        // "abcdefghijk6" shows the format error.
        boolean formatValid = accountName.matches("[1-5a-z]{12}");
        if (!formatValid) {
            view.showBadFormat();
            return false;
        }
        return true;
    }

    private void onAvailabilityResult(String accountName, ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            final boolean taken = (Boolean) response.getBody();
            if (taken) {
                view.showAccountTaken();
            } else {
                view.onAccountAvailable(accountName);
            }
        } else {
            // A failed response counts as taken, so Continue stays off when availability is
            // unknown.
            view.showAccountTaken();
        }
    }

    private void onAvailabilityError(Throwable throwable) throws Exception {
        view.showAccountTaken();
        Log.e("PickAccountPresenter", "Error checking account available");
    }

    private void applyState(LoadState state) throws Exception {
        switch (state) {
            case LOADING:
                view.setLoading(true);
                break;
            case COMPLETE:
            case IDLE:
            case ERROR:
                view.setLoading(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void checkAccount(String accountName) {
        if (availabilityCheck != null) {
            disposables.remove(availabilityCheck);
        }
        // Length is tested first, so text of any other length starts no lookup and shows no format
        // error; "abc" does nothing.
        if (accountName.length() == 12 && validateAccount(accountName)) {
            availabilityCheck = repository.executeWith(accountName)
                    .subscribe(response -> onAvailabilityResult(accountName, response), this::onAvailabilityError);
            disposables.add(availabilityCheck);
        }
    }

    @Override
    public void generateAccount() {
        view.setAccountText(KeyboardUtils.generateAccountName());
    }

    @Override
    public void start() {
        bindState();
        if (validateAccount(accountName)) {
            // Setting the text fires the fragment's watcher, which calls checkAccount, so a valid
            // starting name is looked up like a typed one.
            view.setAccountText(accountName);
        } else {
            view.showEmptyAccount();
        }
    }

    @Override
    public void stop() {
        // clear() keeps the container usable, so bindState can add to it again after a later
        // start().
        disposables.clear();
    }
}
