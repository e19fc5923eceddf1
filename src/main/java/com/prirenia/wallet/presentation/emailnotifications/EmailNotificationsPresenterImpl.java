/*
 * Loads whether the user gets email notifications and toggles that setting. start binds two
 * BehaviorSubject states, load and submit, to the view, hands each to its use case as a state
 * listener, and then requests the current status. isSubscribed stays null until a status arrives;
 * submitSubscription sends the opposite request and flips the local flag only on a successful
 * response. All subscriptions sit in one CompositeDisposable that stop clears.
 */
package com.prirenia.wallet.presentation.emailnotifications;

import com.prirenia.wallet.request.EmailSubscriptionRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.domain.usecase.IsEnabled;
import com.prirenia.wallet.domain.usecase.SendNotification;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class EmailNotificationsPresenterImpl implements EmailNotificationsPresenter {
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final EmailNotificationsView view;

    private final IsEnabled emailRepository;
    private final SendNotification subscriptionRepository;

    private final BehaviorSubject<LoadState> loadState = BehaviorSubject.createDefault(LoadState.IDLE);
    private final BehaviorSubject<LoadState> submitState = BehaviorSubject.createDefault(LoadState.IDLE);

    /**
     * Null means the status is unknown, either not yet loaded or failed to load.
     * submitSubscription does nothing in that case.
     */
    private Boolean isSubscribed;

    EmailNotificationsPresenterImpl(EmailNotificationsView view, IsEnabled emailRepository, SendNotification subscriptionRepository) {
        this.view = view;
        this.emailRepository = emailRepository;
        this.subscriptionRepository = subscriptionRepository;

        view.attachPresenter(this);
    }

    private void onToggleResult(ApiResponse<Void> response) throws Exception {
        if (response.isSuccessful()) {
            // On success the local flag is flipped rather than the status fetched again. For
            // example, true sends unsubscribe, and success gives false, the Subscribe label and
            // the unsubscribed toast.
            isSubscribed = !isSubscribed;
            view.setSubscribedState(isSubscribed);
            if (isSubscribed) {
                view.showSubscribedSuccess();
            } else {
                view.showUnsubscribedSuccess();
            }
        } else {
            view.showSubmitError();
        }
    }

    private void onToggleError(Throwable error) throws Exception {
        view.showSubmitError();
    }

    private void onStatusLoaded(ApiResponse<Boolean> response) throws Exception {
        if (response.isSuccessful()) {
            isSubscribed = response.getBody();
            view.setSubscribedState(isSubscribed);
        } else {
            view.showLoadError();
        }
    }

    private void onLoadError(Throwable error) throws Exception {
        view.showLoadError();
    }

    private void applyLoadState(LoadState state) throws Exception {
        switch (state) {
            case LOADING:
                view.setLoadingVisible(true);
                break;
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.setLoadingVisible(false);
                break;
        }
    }

    /**
     * While a submit is LOADING, the button is disabled so a second toggle cannot start. Any other
     * state restores the button and content.
     */
    private void applySubmitState(LoadState state) throws Exception {
        switch (state) {
            case LOADING:
                view.setSubmitProgressVisible(true);
                view.setContentVisible(false);
                view.setSubmitEnabled(false);
                break;
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.setSubmitProgressVisible(false);
                view.setContentVisible(true);
                view.setSubmitEnabled(true);
                break;
        }
    }

    private void loadStatus() {
        Disposable loadDisposable = emailRepository.execute()
                .subscribe(this::onStatusLoaded, this::onLoadError);
        disposables.add(loadDisposable);
    }

    private void bindLoadState() {
        Disposable disposable = loadState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyLoadState);
        disposables.add(disposable);
        // The status use case reports its progress into loadState, which drives the loading
        // indicator.
        emailRepository.setStateListener(loadState);
    }

    private void bindSubmitState() {
        Disposable disposable = submitState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applySubmitState);
        disposables.add(disposable);
        // The toggle use case reports its progress into submitState.
        subscriptionRepository.setStateListener(submitState);
    }

    @Override
    public void submitSubscription() {
        if (isSubscribed == null) {
            return;
        }
        // The request is always the opposite of the current state.
        EmailSubscriptionRequest request = isSubscribed ? EmailSubscriptionRequest.unsubscribe() : EmailSubscriptionRequest.subscribe();
        Disposable disposable = subscriptionRepository.executeWith(request)
                .subscribe(this::onToggleResult, this::onToggleError);
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Both states are bound before loadStatus, so the view sees the load's LOADING state.
        bindSubmitState();
        bindLoadState();
        loadStatus();
    }

    @Override
    public void stop() {
        // clear disposes the subscriptions but leaves the container reusable for the next start.
        disposables.clear();
    }
}
