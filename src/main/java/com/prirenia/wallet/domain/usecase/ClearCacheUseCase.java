package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.ActivityRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.WalletApi;

public class ClearCacheUseCase extends BaseUseCase<String, Void> {

    private final WalletApi repository;

    public ClearCacheUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        this.repository = ActivityRepositoryImpl.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<Void>> buildObservable(String request) {
        // No success wrapping here. The repository's ApiResponse is returned as is.
        return repository.removeItem(request);
    }
}
