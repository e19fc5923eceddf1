/*
 * Looks up one BaseRequest by integer id through WalletApi and wraps it as a success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.BaseRequest;
import com.prirenia.wallet.repository.ActivityRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.WalletApi;

public class FetchByIdUseCase extends BaseUseCase<Integer, BaseRequest> {

    private final WalletApi repository;

    public FetchByIdUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = ActivityRepositoryImpl.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<BaseRequest>> execute(Integer request) {
        // Each item fetchItem emits becomes its own success response; failures are left to the
        // base class's error mapping.
        return repository.fetchItem(request)
                .map(ApiResponse::success);
    }
}
