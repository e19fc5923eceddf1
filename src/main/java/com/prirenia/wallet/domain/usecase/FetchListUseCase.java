/*
 * Fetches the Quote list from ProviderApi.listCategories and wraps each emitted list as a success
 * response; failures are mapped by the base class.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Quote;
import com.prirenia.wallet.repository.SurveyRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProviderApi;

import java.util.List;

public class FetchListUseCase extends BaseUseCase<Void, List<Quote>> {

    private final ProviderApi repository;

    public FetchListUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = SurveyRepositoryImpl.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<List<Quote>>> execute(Void request) {
        // An empty list is wrapped like any other and counts as a success.
        return repository.listCategories()
                .map(ApiResponse::success);
    }
}
