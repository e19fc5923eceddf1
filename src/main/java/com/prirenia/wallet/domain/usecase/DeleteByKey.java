/*
 * Hands a string key to addFavorite on the FavoriteApi singleton from MediaRepositoryImpl and
 * reports completion as an empty ApiResponse.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.FavoriteApi;
import com.prirenia.wallet.repository.MediaRepositoryImpl;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class DeleteByKey extends BaseUseCase<String, Void> {

    private final FavoriteApi service;

    public DeleteByKey() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = MediaRepositoryImpl.getInstance();
    }


    @Override
    protected Flowable<ApiResponse<Void>> execute(final String query) {
        // andThen emits ApiResponse.ok() once addFavorite completes; a failing call produces the
        // error with no ok.
        return service.addFavorite(query)
                .andThen(Flowable.just(ApiResponse.ok()));
    }
}
