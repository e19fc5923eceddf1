package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Config;
import com.prirenia.wallet.repository.ProfileRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProfileApi;

import e.c.e_2;

import java.util.List;

public class DeleteBatchUseCase extends BaseUseCase<List<Config>, Void> {

    private final ProfileApi repository;

    public DeleteBatchUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = ProfileRepository.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<Void>> buildObservable(List<Config> request) {
        // The list is forwarded as given. ApiResponse.ok() is built when the stream is assembled.
        return repository.submitAnswers(request)
                .b(e_2.I(ApiResponse.ok()));
    }
}
