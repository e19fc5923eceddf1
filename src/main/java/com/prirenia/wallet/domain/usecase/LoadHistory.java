package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.OrderApi;
import com.prirenia.wallet.repository.PostRepositoryImpl;
import com.prirenia.wallet.request.QueryWindow;

import e.c.e_2;
import e.c.u.a_2;

import java.util.List;

/**
 * Passes the QueryWindow to fetchOrders and wraps the returned Person list in ApiResponse.success.
 */
public class LoadHistory extends BaseUseCase<QueryWindow, List<Person>> {

    private final OrderApi service;

    public LoadHistory() {
        super(a_2.b(), e.c.o.b.a_2.b());
        // The OrderApi comes from PostRepositoryImpl.getInstance(), not from the caller.
        service = PostRepositoryImpl.getInstance();
    }


    @Override
    protected e_2<ApiResponse<List<Person>>> execute(final QueryWindow request) {
        return service.fetchOrders(request).j(ApiResponse::success).p();
    }
}
