package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.OrderApi;
import com.prirenia.wallet.repository.PostRepositoryImpl;
import com.prirenia.wallet.request.OrderRequest;

import e.c.e_2;
import e.c.u.a_2;

import java.util.List;

/**
 * Passes the OrderRequest to fetchOrderHistory and wraps the returned Person list in
 * ApiResponse.success.
 */
public class LoadSummaries extends BaseUseCase<OrderRequest, List<Person>> {

    private final OrderApi service;

    public LoadSummaries() {
        super(a_2.b(), e.c.o.b.a_2.b());
        // The OrderApi comes from PostRepositoryImpl.getInstance(), not from the caller.
        service = PostRepositoryImpl.getInstance();
    }


    @Override
    protected e_2<ApiResponse<List<Person>>> execute(final OrderRequest request) {
        return service.fetchOrderHistory(request).j(ApiResponse::success).p();
    }
}
