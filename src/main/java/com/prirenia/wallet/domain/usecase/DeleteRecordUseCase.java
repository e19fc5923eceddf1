package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.SurveyRepositoryImpl;
import com.prirenia.wallet.request.ReactionRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProviderApi;

import e.c.e_2;

public class DeleteRecordUseCase extends BaseUseCase<ReactionRequest, Void> {

    private final ProviderApi repository;

    public DeleteRecordUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = SurveyRepositoryImpl.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<Void>> buildObservable(ReactionRequest request) {
        // ApiResponse.ok() is built when the stream is assembled. The submitted survey yields no
        // data to the caller.
        return repository.submitSurvey(request)
                .b(e_2.I(ApiResponse.ok()));
    }
}
