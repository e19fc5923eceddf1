package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.BaseRequest;
import com.prirenia.wallet.repository.ActivityRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.WalletApi;

public class FetchByIdUseCase extends BaseUseCase<Integer, BaseRequest> {

    private final WalletApi repository;

    public FetchByIdUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = ActivityRepositoryImpl.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<BaseRequest>> buildObservable(Integer request) {
        // The Integer id is forwarded as given, null included. The fetched item is wrapped as
        // success.
        return repository.fetchItem(request)
                .J(ApiResponse::success);
    }
}
