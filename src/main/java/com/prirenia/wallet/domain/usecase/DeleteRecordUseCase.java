/*
 * Sends a ReactionRequest through ProviderApi's submitSurvey and answers with an ok response when
 * it completes.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.SurveyRepositoryImpl;
import com.prirenia.wallet.request.ReactionRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProviderApi;

import io.reactivex.Flowable;

public class DeleteRecordUseCase extends BaseUseCase<ReactionRequest, Void> {

    private final ProviderApi repository;

    public DeleteRecordUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = SurveyRepositoryImpl.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Void>> execute(ReactionRequest request) {
        // andThen emits ok only after submitSurvey finishes without error; failures go to the base
        // class's error mapping instead.
        return repository.submitSurvey(request)
                .andThen(Flowable.just(ApiResponse.ok()));
    }
}
