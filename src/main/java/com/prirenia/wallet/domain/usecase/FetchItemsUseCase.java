package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Interest;
import com.prirenia.wallet.repository.ProfileRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProfileApi;

import java.util.List;

public class FetchItemsUseCase extends BaseUseCase<Void, List<Interest>> {

    private final ProfileApi repository;

    public FetchItemsUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = ProfileRepository.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<List<Interest>>> buildObservable(Void request) {
        // The request is ignored. The fetched list of Interest is wrapped as success.
        return repository.fetchSurveys()
                .p()
                .J(ApiResponse::success);
    }
}
