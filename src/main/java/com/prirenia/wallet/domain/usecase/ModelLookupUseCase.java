package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.repository.PostRepositoryImpl;
import com.prirenia.wallet.request.PageQuery;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.OrderApi;

public class ModelLookupUseCase extends BaseUseCase<PageQuery, Person> {

    private final OrderApi repository;

    public ModelLookupUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = PostRepositoryImpl.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<Person>> buildObservable(PageQuery request) {
        // The request is forwarded unchanged, and the fetched order is wrapped with
        // ApiResponse.success.
        return repository.fetchOrder(request)
                .j(ApiResponse::success).p();
    }
}
