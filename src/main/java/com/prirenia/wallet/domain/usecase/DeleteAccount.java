package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.SocketApi;
import com.prirenia.wallet.repository.TokenRepositoryImpl;
import com.prirenia.wallet.request.PasswordChangeRequest;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Sends the PasswordChangeRequest through changePassword and reports the fixed ApiResponse.ok().
 */
public final class DeleteAccount extends BaseUseCase<PasswordChangeRequest, Void> {

    private final SocketApi service;

    public DeleteAccount() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = TokenRepositoryImpl.getInstance();
    }

    @Override
    protected String errorMessage(final Throwable t) {
        return ErrorMessages.passwordChangeError(asHttpException(t));
    }

    @Override
    protected e_2<ApiResponse<Void>> execute(final PasswordChangeRequest request) {
        return service.changePassword(request).b(e_2.I(ApiResponse.ok()));
    }
}
