package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.Poll;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.WalletApi;
import com.prirenia.wallet.repository.ActivityRepositoryImpl;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Sends the Poll to fetchProviderData and wraps the returned Payment in ApiResponse.success.
 */
public class ComputeQuote extends BaseUseCase<Poll, Payment> {

    private final WalletApi service;

    public ComputeQuote() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = ActivityRepositoryImpl.getInstance();
    }

    @Override
    protected String errorMessage(final Throwable t) {
        return ErrorMessages.quoteError(asHttpException(t));
    }

    @Override
    protected e_2<ApiResponse<Payment>> execute(final Poll request) {
        return service.fetchProviderData(request).J(ApiResponse::success);
    }
}
