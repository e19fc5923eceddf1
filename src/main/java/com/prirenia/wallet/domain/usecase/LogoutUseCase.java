/*
 * Deletes the account with a password request. Only after that succeeds does it end the local
 * session and emit an ok response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.repository.TokenRepositoryImpl;
import com.prirenia.wallet.request.PasswordRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.SocketApi;

import io.reactivex.Flowable;

public final class LogoutUseCase extends BaseUseCase<PasswordRequest, Void> {

    private final SocketApi repository;

    public LogoutUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        this.repository = TokenRepositoryImpl.getInstance();

    }

    @Override
    protected String errorMessage(Throwable throwable) {
        // For non-HTTP failures asHttpException gives null, so the credential message is chosen
        // from a null argument.
        return errorHandler.getCredentialErrorMessage(asHttpException(throwable));
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Void>> execute(PasswordRequest request) {
        return repository.deleteAccount(request)
                .andThen(Flowable.fromCallable(() -> {
                    SessionManager.getInstance().logout();
                    return ApiResponse.ok();
                }));
    }
}
