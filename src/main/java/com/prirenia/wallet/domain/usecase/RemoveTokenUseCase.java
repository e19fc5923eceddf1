package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.TokenRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;

import e.c.e_2;

public final class RemoveTokenUseCase extends BaseUseCase<String, Void> {

    private final TokenRepositoryImpl repository;

    public RemoveTokenUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        this.repository = TokenRepositoryImpl.getInstance();

    }

    @Override
    protected String errorMessage(Throwable throwable) {
        // Non-HTTP failures pass null to the reset message lookup.
        return errorHandler.getResetPasswordErrorMessage(asHttpException(throwable));
    }

    @Override
    protected e.c.e_2<ApiResponse<Void>> buildObservable(String request) {
        // ok() is built when the stream is assembled, not when the reset request finishes.
        return repository.requestPasswordReset(request)
                .b(e_2.I(ApiResponse.ok()));
    }
}
