package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Config;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProfileApi;
import com.prirenia.wallet.repository.ProfileRepository;

import e.c.e_2;
import e.c.u.a_2;

import java.util.List;

/**
 * Passes the index as is to fetchQuestions and wraps the returned Config list in
 * ApiResponse.success.
 */
public class LoadByIndex  extends BaseUseCase<Integer, List<Config>> {

    private final ProfileApi service;

    public LoadByIndex() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = ProfileRepository.getInstance();
    }

    @Override
    protected e_2<ApiResponse<List<Config>>> execute(final Integer index) {
        return service.fetchQuestions(index).J(ApiResponse::success);
    }
}
