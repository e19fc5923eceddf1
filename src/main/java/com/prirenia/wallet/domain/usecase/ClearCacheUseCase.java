/*
 * Removes one item by the given string key through the WalletApi from
 * ActivityRepositoryImpl.getInstance().
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.ActivityRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.WalletApi;

public class ClearCacheUseCase extends BaseUseCase<String, Void> {

    private final WalletApi repository;

    public ClearCacheUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        this.repository = ActivityRepositoryImpl.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Void>> execute(String request) {
        // removeItem already yields ApiResponse items, so its stream is returned unchanged with no
        // mapping.
        return repository.removeItem(request);
    }
}
