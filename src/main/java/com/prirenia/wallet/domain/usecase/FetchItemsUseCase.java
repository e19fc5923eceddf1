/*
 * Loads the list of Interest entries from ProfileApi and emits it as one success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Interest;
import com.prirenia.wallet.repository.ProfileRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProfileApi;

import java.util.List;

public class FetchItemsUseCase extends BaseUseCase<Void, List<Interest>> {

    private final ProfileApi repository;

    public FetchItemsUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = ProfileRepository.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<List<Interest>>> execute(Void request) {
        // fetchSurveys does not return a Flowable, so it is converted first. The list is then
        // wrapped as is, so an empty list still counts as a success.
        return repository.fetchSurveys()
                .toFlowable()
                .map(ApiResponse::success);
    }
}
