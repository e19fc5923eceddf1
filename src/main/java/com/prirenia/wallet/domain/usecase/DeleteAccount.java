/*
 * Sends a PasswordChangeRequest through changePassword on the SocketApi singleton from
 * TokenRepositoryImpl, reporting an empty success on completion and credential-specific error text
 * on failure.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.SocketApi;
import com.prirenia.wallet.repository.TokenRepositoryImpl;
import com.prirenia.wallet.request.PasswordChangeRequest;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public final class DeleteAccount extends BaseUseCase<PasswordChangeRequest, Void> {

    private final SocketApi service;

    public DeleteAccount() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = TokenRepositoryImpl.getInstance();
    }

    @Override
    protected String errorMessage(final Throwable t) {
        return errorHandler.getBadCredentialMessage(asHttpException(t));
    }

    @Override
    protected Flowable<ApiResponse<Void>> execute(final PasswordChangeRequest request) {
        // The ok response follows changePassword's completion; an error cancels it.
        return service.changePassword(request).andThen(Flowable.just(ApiResponse.ok()));
    }
}
