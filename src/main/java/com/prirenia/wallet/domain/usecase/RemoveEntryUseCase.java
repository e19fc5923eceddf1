/*
 * Cancels an order with a TimedReasonRequest through OrderApi and emits ok once cancelOrder
 * completes.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.PostRepositoryImpl;
import com.prirenia.wallet.request.TimedReasonRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.OrderApi;

import io.reactivex.Flowable;

public class RemoveEntryUseCase extends BaseUseCase<TimedReasonRequest, Void> {

    private final OrderApi repository;

    public RemoveEntryUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = PostRepositoryImpl.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Void>> execute(TimedReasonRequest request) {
        // andThen waits for completion, so a failed cancellation emits no ok and becomes an error
        // response in the base class.
        return repository.cancelOrder(request)
                .andThen(Flowable.just(ApiResponse.ok()));
    }
}
