package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.repository.TokenRepositoryImpl;
import com.prirenia.wallet.request.PasswordRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.SocketApi;

import e.c.e_2;

public final class LogoutUseCase extends BaseUseCase<PasswordRequest, Void> {

    private final SocketApi repository;

    public LogoutUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        this.repository = TokenRepositoryImpl.getInstance();

    }

    /**
     * Non-HTTP failures pass null to the credential lookup. If that returns null, BaseUseCase uses
     * the generic message.
     */
    @Override
    protected String errorMessage(Throwable throwable) {
        return errorHandler.getCredentialErrorMessage(asHttpException(throwable));
    }

    @Override
    protected e.c.e_2<ApiResponse<Void>> buildObservable(PasswordRequest request) {
        return repository.deleteAccount(request)
                .b(e_2.E(() -> {
                    SessionManager.getInstance().logout();
                    return ApiResponse.ok();
                }));
    }
}
