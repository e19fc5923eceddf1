package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.PostRepositoryImpl;
import com.prirenia.wallet.request.TimedReasonRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.OrderApi;

import e.c.e_2;

public class RemoveEntryUseCase extends BaseUseCase<TimedReasonRequest, Void> {

    private final OrderApi repository;

    public RemoveEntryUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = PostRepositoryImpl.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<Void>> buildObservable(TimedReasonRequest request) {
        // ApiResponse.ok() is built once, when the stream is assembled. The cancellation itself
        // returns no data.
        return repository.cancelOrder(request)
                .b(e_2.I(ApiResponse.ok()));
    }
}
