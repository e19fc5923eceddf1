package com.prirenia.wallet.domain.usecase;

import android.util.Log;

import com.prirenia.wallet.domain.ErrorMessageMapper;
import com.prirenia.wallet.domain.ErrorMessageProvider;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;

import e.c.k;
import e.c.v.c_2;

import retrofit2.HttpException;

/**
 * Base for use cases that turn a request of type R into a stream of ApiResponse of D. Subclasses
 * supply buildObservable and may override errorMessage.
 */
public abstract class BaseUseCase<R, D> {

    private final k subscribeScheduler;

    private final k observeScheduler;
    final ErrorMessageMapper errorHandler;
    private c_2<LoadState> stateListener;

    public BaseUseCase(k subscribeOn, k observeOn) {
        this.subscribeScheduler = subscribeOn;
        this.observeScheduler = observeOn;
        errorHandler = new ErrorMessageProvider();
    }

    /**
     * Returns -1 when the throwable is not an HttpException.
     */
    private int statusCodeOf(Throwable throwable) {
        HttpException exception = asHttpException(throwable);
        return exception != null ? exception.a() : -1;
    }

    /**
     * The subclass message wins. The generic message from errorHandler is used only when
     * errorMessage returns null.
     */
    private ApiResponse<D> errorResult(Throwable throwable) {
        String message = errorMessage(throwable);
        message = message == null ? errorHandler.getGenericErrorMessage(throwable) : message;
        return ApiResponse.error(statusCodeOf(throwable), message);
    }

    private void onLoading(i.b.c_2 disposable) throws Exception {
        emitState(LoadState.LOADING);
    }

    private void onError(Throwable throwable) throws Exception {
        emitState(LoadState.ERROR);
    }

    private void onComplete() throws Exception {
        emitState(LoadState.COMPLETE);
    }

    /**
     * The field is read once into a local, so the null check and the call see the same listener.
     * With no listener set, state changes are dropped.
     */
    private void emitState(LoadState state) {
        final e.c.j listener = stateListener;
        if (listener == null) return;
        listener.g(state);
    }

    public e.c.e_2<ApiResponse<D>> execute() {
        // Passes a null request, so only subclasses that accept null should be run this way.
        return executeWith(null);
    }

    public e.c.e_2<ApiResponse<D>> executeWith(R request) {
        return buildObservable(request)
                .p(throwable -> Log.e("UseCase", "Error in use case", throwable))
                .Q(this::errorResult)
                .s(this::onLoading)
                .p(this::onError)
                .n(this::onComplete)
                .Z(subscribeScheduler)
                .K(observeScheduler);
    }

    protected String errorMessage(Throwable throwable) {
        return null;
    }

    HttpException asHttpException(Throwable throwable) {
        return throwable instanceof HttpException ? (HttpException) throwable : null;
    }

    public void setStateListener(c_2<LoadState> stateListener) {
        this.stateListener = stateListener;
    }

    protected abstract e.c.e_2<ApiResponse<D>> buildObservable(R request);
}
