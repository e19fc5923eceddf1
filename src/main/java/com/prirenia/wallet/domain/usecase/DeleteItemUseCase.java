/*
 * Removes a favourite by its string id and reports an ok response once the removal completes.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.MediaRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.FavoriteApi;

import io.reactivex.Flowable;

public class DeleteItemUseCase extends BaseUseCase<String, Void> {

    private final FavoriteApi repository;

    public DeleteItemUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = MediaRepositoryImpl.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Void>> execute(String request) {
        // The ok item follows only a successful completion; an error from removeFavorite skips it
        // and goes to the base class's error mapping.
        return repository.removeFavorite(request)
                .andThen(Flowable.just(ApiResponse.ok()));
    }
}
