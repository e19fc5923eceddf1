/*
 * Sends a string to TokenRepositoryImpl.forgotPassword and reports ok after it completes. Failures
 * are worded by the reset-password error message.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.TokenRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;

import io.reactivex.Flowable;

public final class RemoveTokenUseCase extends BaseUseCase<String, Void> {

    private final TokenRepositoryImpl repository;

    public RemoveTokenUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        this.repository = TokenRepositoryImpl.getInstance();

    }

    @Override
    protected String errorMessage(Throwable throwable) {
        // asHttpException yields null for non-HTTP failures, so the reset-password handler
        // receives null for those.
        return errorHandler.getResetPasswordErrorMessage(asHttpException(throwable));
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Void>> execute(String request) {
        return repository.forgotPassword(request)
                .andThen(Flowable.just(ApiResponse.ok()));
    }
}
