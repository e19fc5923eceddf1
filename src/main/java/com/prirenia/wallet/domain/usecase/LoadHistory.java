/*
 * Fetches Person entries for a QueryWindow through fetchOrders on the OrderApi singleton from
 * PostRepositoryImpl, producing one success response with the list.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.OrderApi;
import com.prirenia.wallet.repository.PostRepositoryImpl;
import com.prirenia.wallet.request.QueryWindow;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LoadHistory extends BaseUseCase<QueryWindow, List<Person>> {

    private final OrderApi service;

    public LoadHistory() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = PostRepositoryImpl.getInstance();
    }


    @Override
    protected Flowable<ApiResponse<List<Person>>> execute(final QueryWindow request) {
        // fetchOrders yields a single list; map wraps it in ApiResponse.success and toFlowable
        // turns it into the one-item Flowable that execute returns.
        return service.fetchOrders(request).map(ApiResponse::success).toFlowable();
    }
}
