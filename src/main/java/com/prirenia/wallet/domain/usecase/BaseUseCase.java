/*
 * Wraps a subclass's request stream with the behaviour every use case gets. executeWith calls the
 * abstract execute(R), logs failures and reports LOADING, ERROR and COMPLETE to an optional state
 * listener. It also turns a failure into an ApiResponse.error item that is delivered in place of
 * onError. Work is subscribed on one scheduler and delivered on another, both fixed at
 * construction. Subclasses shape the failure text by overriding errorMessage, usually with the
 * package-private errorHandler and asHttpException.
 */
package com.prirenia.wallet.domain.usecase;

import android.util.Log;

import com.prirenia.wallet.domain.ErrorMessageMapper;
import com.prirenia.wallet.domain.ErrorMessageProvider;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;

import io.reactivex.Scheduler;
import io.reactivex.subjects.Subject;

import retrofit2.HttpException;

/**
 * Base for use cases that turn a request of type R into a stream of ApiResponse of D. Subclasses
 * supply execute(R) and may override errorMessage.
 */
public abstract class BaseUseCase<R, D> {

    private final Scheduler subscribeScheduler;

    private final Scheduler observeScheduler;
    final ErrorMessageMapper errorHandler;
    private Subject<LoadState> stateListener;

    public BaseUseCase(Scheduler subscribeOn, Scheduler observeOn) {
        this.subscribeScheduler = subscribeOn;
        this.observeScheduler = observeOn;
        errorHandler = new ErrorMessageProvider();
    }

    /**
     * Only HTTP failures carry a status code; anything else, such as a network IOException, is
     * reported as -1.
     */
    private int statusCodeOf(Throwable throwable) {
        HttpException exception = asHttpException(throwable);
        return exception != null ? exception.code() : -1;
    }

    private ApiResponse<D> errorResult(Throwable throwable) {
        String message = errorMessage(throwable);
        // A null from the subclass hook falls back to the handler's generic message, so the
        // default hook still yields the generic text.
        message = message == null ? errorHandler.getGenericErrorMessage(throwable) : message;
        return ApiResponse.error(statusCodeOf(throwable), message);
    }

    private void onLoading(org.reactivestreams.Subscription disposable) throws Exception {
        emitState(LoadState.LOADING);
    }

    private void onError(Throwable throwable) throws Exception {
        emitState(LoadState.ERROR);
    }

    private void onComplete() throws Exception {
        emitState(LoadState.COMPLETE);
    }

    private void emitState(LoadState state) {
        // The field is read once into a local, so the null check and the onNext call use the same
        // listener even if setStateListener replaces it between them.
        final io.reactivex.Observer listener = stateListener;
        if (listener == null) return;
        listener.onNext(state);
    }

    /**
     * Passes a null request, so this suits subclasses whose execute accepts null, such as those
     * typed on Void.
     */
    public io.reactivex.Flowable<ApiResponse<D>> execute() {
        return executeWith(null);
    }

    public io.reactivex.Flowable<ApiResponse<D>> executeWith(R request) {
        // Order matters. The logging and ERROR hooks sit above onErrorReturn, so they see the
        // failure before it becomes an error item. doOnComplete is also above it, so a failed run
        // reports ERROR but never COMPLETE. The state hooks are upstream of observeOn, so the
        // listener is called on upstream threads, with LOADING on the subscribe scheduler, not on
        // the observe scheduler.
        return execute(request)
                .doOnError(throwable -> Log.e("UseCase", "Error in use case", throwable))
                .doOnSubscribe(this::onLoading)
                .doOnError(this::onError)
                .doOnComplete(this::onComplete)
                .onErrorReturn(this::errorResult)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler);
    }

    /**
     * Returning null tells errorResult to use the generic message.
     */
    protected String errorMessage(Throwable throwable) {
        return null;
    }

    HttpException asHttpException(Throwable throwable) {
        return throwable instanceof HttpException ? (HttpException) throwable : null;
    }

    public void setStateListener(Subject<LoadState> stateListener) {
        this.stateListener = stateListener;
    }

    protected abstract io.reactivex.Flowable<ApiResponse<D>> execute(R request);
}
