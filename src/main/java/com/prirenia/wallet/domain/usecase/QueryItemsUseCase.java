/*
 * Fetches a NamedTime record keyed by the code and label of a Code request and wraps it as a
 * success.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Code;
import com.prirenia.wallet.data.models.NamedTime;
import com.prirenia.wallet.repository.ActivityRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.WalletApi;

public class QueryItemsUseCase extends BaseUseCase<Code, NamedTime> {

    private final WalletApi repository;

    public QueryItemsUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = ActivityRepositoryImpl.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<NamedTime>> execute(Code request) {
        // The request must not be null. execute() would pass null, and getCode would then throw
        // before any stream exists, outside the base class's error mapping.
        return repository.fetchRecord(request.getCode(), request.getLabel())
                .map(ApiResponse::success);
    }
}
