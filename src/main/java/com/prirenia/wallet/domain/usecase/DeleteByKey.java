package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.FavoriteApi;
import com.prirenia.wallet.repository.MediaRepositoryImpl;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Passes the string key to addFavorite. The only response built is the fixed ApiResponse.ok(),
 * with no payload.
 */
public class DeleteByKey extends BaseUseCase<String, Void> {

    private final FavoriteApi service;

    public DeleteByKey() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = MediaRepositoryImpl.getInstance();
    }


    @Override
    protected e_2<ApiResponse<Void>> execute(final String query) {
        return service.addFavorite(query)
                .b(e_2.I(ApiResponse.ok()));
    }
}
