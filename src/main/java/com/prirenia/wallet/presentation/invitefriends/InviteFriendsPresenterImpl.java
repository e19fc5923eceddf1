/*
 * Loads the referral promotion and drives InviteFriendsView with the result. start subscribes to
 * the shared state subject and then starts the load; the use case can push LoadState values into
 * that subject, and they become setLoading calls on the main thread. A successful response fills
 * the link and message, while a failed response or error shows the retry group. Share actions
 * reuse the last link loaded, and stop clears every subscription.
 */
package com.prirenia.wallet.presentation.invitefriends;

import android.util.Log;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.MemoPayment;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class InviteFriendsPresenterImpl implements InviteFriendsPresenter {

    private final InviteFriendsView view;
    private final ToggleSettingUseCase repository;

    /**
     * Starts at IDLE. Because it replays its latest value, each new subscription in observeState
     * immediately calls setLoading.
     */
    private BehaviorSubject<LoadState> stateSubject = BehaviorSubject.createDefault(LoadState.IDLE);
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds the promotion's getTermsUrl value. It is shown as the invite link and passed to every
     * share call, and it stays null until a load succeeds.
     */
    private String referralCode;
    private MemoPayment referral;

    InviteFriendsPresenterImpl(InviteFriendsView view, ToggleSettingUseCase repository) {
        this.view = view;
        this.repository = repository;
        // Registering with the view here lets the fragment's presenter field be set even when only
        // the constructor result is used.
        view.attachPresenter(this);
    }

    @Override
    public void start() {
        // Observing first makes states pushed during the request reach onStateChanged.
        observeState();
        loadReferral();
    }

    @Override
    public void stop() {
        // CompositeDisposable.clear disposes the current subscriptions but keeps the container
        // usable, so a later start works.
        disposables.clear();
    }

    @Override
    public void shareEmail() {
        view.shareToEmail(referralCode);
    }

    @Override
    public void shareSms() {
        view.shareToSms(referralCode);
    }

    @Override
    public void shareFacebook() {
        view.shareToFacebook(referralCode);
    }

    @Override
    public void shareTwitter() {
        view.shareToTwitter(referralCode);
    }

    @Override
    public void shareSlack() {
        view.shareToSlack(referralCode);
    }

    @Override
    public void refresh() {
        // Each refresh adds another subscription to disposables without cancelling an earlier
        // request.
        loadReferral();
    }

    private void loadReferral() {
        Disposable disposable = repository.executeWith(Boolean.FALSE)
                .subscribe(this::onReferralLoaded,
                        this::onReferralError);
        disposables.add(disposable);
    }

    private void observeState() {
        Disposable disposable = stateSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStateChanged);
        repository.setStateListener(stateSubject);
        disposables.add(disposable);
    }

    private void onReferralLoaded(ApiResponse<Promotion> response) throws Exception {
        if (response.isSuccessful()) {
            // The terms URL is the value shown and shared as the invite link, and the referral
            // reward supplies the message text.
            referralCode = response.getBody().getTermsUrl();
            referral = response.getBody().getReferralReward();
            view.showInviteUrl(referralCode);
            view.showInviteMessage(referral.getMemo());
        }
        else {
            // An unsuccessful response takes the same path as a thrown error: only the retry group
            // stays visible.
            view.showRetry();
        }
    }

    private void onReferralError(Throwable throwable) throws Exception {
        Log.e("SuccessPresenter", "Error loading referral", throwable);
        view.showRetry();
    }

    private void onStateChanged(LoadState loadState) throws Exception {
        // IDLE and COMPLETE show the content, and LOADING shows the progress bar; any other state
        // leaves the views as they are.
        switch (loadState) {
            case IDLE:
            case COMPLETE:
                view.setLoading(false);
                break;

            case LOADING:
                view.setLoading(true);
                break;
        }
    }
}
