/*
 * Fetches Entity records for a RecordQuery through fetchTransactions on the OrderApi singleton
 * from PostRepositoryImpl and returns them as one success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Entity;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.OrderApi;
import com.prirenia.wallet.repository.PostRepositoryImpl;
import com.prirenia.wallet.request.RecordQuery;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LoadRecords extends BaseUseCase<RecordQuery, List<Entity>> {

    private final OrderApi service;

    public LoadRecords() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = PostRepositoryImpl.getInstance();
    }


    @Override
    protected Flowable<ApiResponse<List<Entity>>> execute(final RecordQuery request) {
        // The single list from fetchTransactions is wrapped, then toFlowable adapts it; an error
        // from the call passes on unwrapped for the base class to handle.
        return service.fetchTransactions(request).map(ApiResponse::success).toFlowable();
    }
}
