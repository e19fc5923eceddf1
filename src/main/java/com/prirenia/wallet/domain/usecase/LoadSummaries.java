/*
 * Fetches Person entries for an OrderRequest through fetchOrderHistory on the OrderApi singleton
 * from PostRepositoryImpl, returning them inside one success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.OrderApi;
import com.prirenia.wallet.repository.PostRepositoryImpl;
import com.prirenia.wallet.request.OrderRequest;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Shares its output type with LoadHistory, which uses the same service singleton but calls
 * fetchOrders with a QueryWindow.
 */
public class LoadSummaries extends BaseUseCase<OrderRequest, List<Person>> {

    private final OrderApi service;

    public LoadSummaries() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = PostRepositoryImpl.getInstance();
    }


    @Override
    protected Flowable<ApiResponse<List<Person>>> execute(final OrderRequest request) {
        // fetchOrderHistory yields one list; it is wrapped and converted to a one-item Flowable.
        return service.fetchOrderHistory(request).map(ApiResponse::success).toFlowable();
    }
}
