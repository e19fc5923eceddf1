package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Quote;
import com.prirenia.wallet.repository.SurveyRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProviderApi;

import java.util.List;

public class FetchListUseCase extends BaseUseCase<Void, List<Quote>> {

    private final ProviderApi repository;

    public FetchListUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = SurveyRepositoryImpl.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<List<Quote>>> buildObservable(Void request) {
        // Needs no request. The fetched category list is wrapped as success.
        return repository.listCategories()
                .J(ApiResponse::success);
    }
}
