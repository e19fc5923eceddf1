package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.MediaRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.FavoriteApi;

import e.c.e_2;

public class DeleteItemUseCase extends BaseUseCase<String, Void> {

    private final FavoriteApi repository;

    public DeleteItemUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = MediaRepositoryImpl.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<Void>> buildObservable(String request) {
        // The ok response is created when the stream is built. The removal gives the caller no
        // data.
        return repository.removeFavorite(request)
                .b(e_2.I(ApiResponse.ok()));
    }
}
