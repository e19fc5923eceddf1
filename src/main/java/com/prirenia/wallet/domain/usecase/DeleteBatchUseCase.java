/*
 * Submits a list of Config entries through ProfileApi and reports success with an empty ok
 * response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Config;
import com.prirenia.wallet.repository.ProfileRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProfileApi;

import io.reactivex.Flowable;

import java.util.List;

public class DeleteBatchUseCase extends BaseUseCase<List<Config>, Void> {

    private final ProfileApi repository;

    public DeleteBatchUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = ProfileRepository.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Void>> execute(List<Config> request) {
        // andThen subscribes to the ok item only after submitAnswers completes. A failed submit
        // never emits ok and reaches the base error mapping instead.
        return repository.submitAnswers(request)
                .andThen(Flowable.just(ApiResponse.ok()));
    }
}
