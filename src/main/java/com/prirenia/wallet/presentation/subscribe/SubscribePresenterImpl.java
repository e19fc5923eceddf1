/*
 * Loads one activity by id and subscribes the user to it, reporting progress to a SubscribeView.
 * Two BehaviorSubjects hold the load and subscribe states; start() first observes both on the main
 * thread, then fetches the activity, and each request pushes LOADING, COMPLETE or ERROR into its
 * subject through doOn hooks. The loaded activity is cached in a field that requestSubscription
 * and subscribe read, so both need a finished load. stop() clears all subscriptions, and a later
 * start() observes the subjects again and refetches.
 */
package com.prirenia.wallet.presentation.subscribe;

import android.util.Log;

import com.prirenia.wallet.request.ActivityIdRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.WalletApi;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.BaseRequest;
import com.prirenia.wallet.data.models.IcoLaunch;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

public class SubscribePresenterImpl implements SubscribePresenter {

    private SubscribeView view;
    private WalletApi repository;
    /**
     * Null until onActivityLoaded runs; its urgent flag chooses between the subscribe path and the
     * already-subscribed path.
     */
    private IcoLaunch activity;
    private int activityId;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Both start as IDLE, so the first observer gets a state at once: for loadState that means
     * setLoading(false), for subscribeState an enabled button.
     */
    private io.reactivex.subjects.BehaviorSubject<LoadState> subscribeState = io.reactivex.subjects.BehaviorSubject.createDefault(LoadState.IDLE);
    private io.reactivex.subjects.BehaviorSubject<LoadState> loadState = io.reactivex.subjects.BehaviorSubject.createDefault(LoadState.IDLE);

    public SubscribePresenterImpl(SubscribeView view, int activityId, WalletApi repository) {
        this.view = view;

        this.activityId = activityId;
        this.repository = repository;

        // Registers with the view from inside the constructor, so constructing the presenter is
        // enough to wire the two together.
        view.attachPresenter(this);
    }

    /**
     * A response that arrives but is not successful shows the same error as a network failure and
     * leaves the screen open.
     */
    private void onSubscribeResult(ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            this.view.showSubscribed();
            view.close();
        } else {
            view.showError();
        }
    }

    private void onSubscribeFailure(Throwable error) throws Exception {
        view.showError();

        Log.e("SuccessPresenter", "Error in subscribe: ", error);
    }

    private void setLoadingState(Subscription disposable) throws Exception {
        this.loadState.onNext(LoadState.LOADING);
    }

    private void onActivityLoadError(Throwable error) throws Exception {
        this.loadState.onNext(LoadState.ERROR);
    }

    private void onActivityLoadComplete() throws Exception {
        this.loadState.onNext(LoadState.COMPLETE);
    }

    private void onActivityLoaded(BaseRequest response) throws Exception {
        this.activity = (IcoLaunch) response;

        view.showDescription(activity.getDescription());
        // The reward text comes from the activity's Payment; the same Payment is later passed to
        // the confirm dialog.
        view.showReward(String.valueOf(activity.getVisibility().getAmountText()));
        view.loadImage(activity.getTokenSymbol());

        // An urgent activity is treated as already subscribed, so the button shows the subscribed
        // state instead.
        if (!activity.isUrgent()) {
            view.showSubscribeButton();
        } else {
            view.showSubscribed();
        }
    }

    private void onActivityLoadFailure(Throwable error) throws Exception {
        view.showRetry();
    }

    /**
     * ERROR has no case: after a failed load the screen stays as showRetry in
     * onActivityLoadFailure left it.
     */
    private void applyLoadingState(LoadState state) throws Exception {
        switch (state) {
            case LOADING:
                this.view.setLoading(true);
                break;
            case COMPLETE:
            case IDLE:
                this.view.setLoading(false);
                break;
        }
    }

    // Disables the button and navigation while a subscribe request is running
    private void applyButtonState(LoadState state) throws Exception {
        // Every state other than LOADING, including the initial IDLE, enables the button and
        // passes true to setLoadingState, so a failed request lets the user try again.
        switch (state) {
            case LOADING:
                this.view.setButtonEnabled(false);
                this.view.setImageLoading(true);
                this.view.setLoadingState(false);
                break;
            case COMPLETE:
            case ERROR:
            case IDLE:
                this.view.setButtonEnabled(true);
                this.view.setImageLoading(false);
                this.view.setLoadingState(true);
                break;
        }
    }

    private void loadActivity(int id) {
        // doOnSubscribe sits above subscribeOn, so LOADING is pushed from the io thread, and
        // observeLoadState moves it to the main thread. On failure doOnError records ERROR before
        // onActivityLoadFailure shows retry; on success each item is rendered before doOnComplete
        // records COMPLETE.
        Disposable disposable = this.repository
                .fetchItem(id)
                .doOnSubscribe(s -> setLoadingState(s))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(e -> onActivityLoadError(e))
                .doOnComplete(() -> onActivityLoadComplete())
                .subscribe(r -> onActivityLoaded(r),
                        e -> onActivityLoadFailure(e));

        disposables.add(disposable);
    }

    private void observeLoadState() {
        Disposable disposable = loadState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> applyLoadingState(s));

        disposables.add(disposable);
    }

    private void observeSubscribeState() {
        Disposable disposable = subscribeState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> applyButtonState(s));

        disposables.add(disposable);
    }

    private void setSubmitLoading(Subscription d) throws Exception {
        this.subscribeState.onNext(LoadState.LOADING);
    }

    private void onSubscribeError(Throwable error) throws Exception {
        this.subscribeState.onNext(LoadState.ERROR);
    }

    private void onSubscribeComplete() throws Exception {
        this.subscribeState.onNext(LoadState.COMPLETE);
    }

    @Override
    public void subscribe() {
        // Only an activity that is not urgent can be subscribed. activity.getId() must hold a
        // decimal integer, for example "42" becomes 42; otherwise parseInt throws before any
        // request is sent.
        if (this.activity.isUrgent()) return;

        Disposable disposable = this.repository
                .confirmTransaction(new ActivityIdRequest(Integer.parseInt(activity.getId())))
                .doOnSubscribe(s -> setSubmitLoading(s))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(e -> onSubscribeError(e))
                .doOnComplete(() -> onSubscribeComplete())
                .subscribe(r -> onSubscribeResult(r),
                        e -> onSubscribeFailure(e));

        disposables.add(disposable);
    }

    @Override
    public void requestSubscription() {
        // Not urgent: ask for confirmation with the token name and the activity's Payment. Urgent:
        // show the already-subscribed notice.
        if (!activity.isUrgent()) {
            view.showConfirmDialog(activity.getTokenName(), activity.getVisibility());
        } else {
            this.view.showAlreadySubscribed();
        }
    }

    @Override
    public void loadActivity() {
        loadActivity(this.activityId);
    }

    @Override
    public void start() {
        // The subjects are observed before the fetch starts, so the LOADING pushed by
        // doOnSubscribe is seen; their replay of the latest value also restores the view after it
        // is recreated.
        observeLoadState();
        observeSubscribeState();

        loadActivity(this.activityId);
    }

    @Override
    public void stop() {
        // clear(), unlike dispose(), leaves the container usable, so start() can add new
        // subscriptions after the view is recreated.
        this.disposables.clear();
    }
}
