package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.FavoriteApi;
import com.prirenia.wallet.repository.MediaRepositoryImpl;
import com.prirenia.wallet.request.FriendRequest;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Sends the FriendRequest through saveSettings. The only response built is the fixed
 * ApiResponse.ok(), carrying no data.
 */
public class RemoveItem extends BaseUseCase<FriendRequest, Void> {

    private final FavoriteApi service;

    public RemoveItem() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = MediaRepositoryImpl.getInstance();
    }

    @Override
    protected e_2<ApiResponse<Void>> execute(final FriendRequest fav) {
        return service.saveSettings(fav).b(e_2.I(ApiResponse.ok()));
    }
}
