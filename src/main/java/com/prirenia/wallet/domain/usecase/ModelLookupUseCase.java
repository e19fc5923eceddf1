/*
 * Fetches a Person for a PageQuery through OrderApi and emits it as a success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.repository.PostRepositoryImpl;
import com.prirenia.wallet.request.PageQuery;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.OrderApi;

public class ModelLookupUseCase extends BaseUseCase<PageQuery, Person> {

    private final OrderApi repository;

    public ModelLookupUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = PostRepositoryImpl.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Person>> execute(PageQuery request) {
        // The result is mapped before toFlowable. This order does not change what is emitted: one
        // success per fetched item.
        return repository.fetchOrder(request)
                .map(ApiResponse::success).toFlowable();
    }
}
