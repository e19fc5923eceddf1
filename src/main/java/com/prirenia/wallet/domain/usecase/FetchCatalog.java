package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Progress;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProfileApi;
import com.prirenia.wallet.repository.ProfileRepository;

import e.c.e_2;
import e.c.u.a_2;

import java.util.List;

/**
 * Takes no input and wraps the Progress list from fetchCategories in ApiResponse.success. The Void
 * request is not read.
 */
public class FetchCatalog extends BaseUseCase<Void, List<Progress>> {

    private final ProfileApi service;

    public FetchCatalog() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = ProfileRepository.getInstance();
    }

    @Override
    protected e_2<ApiResponse<List<Progress>>> execute(final Void request) {
        return service.fetchCategories().J(ApiResponse::success);
    }
}
