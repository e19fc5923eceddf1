package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.FavoriteApi;
import com.prirenia.wallet.repository.MediaRepositoryImpl;
import com.prirenia.wallet.request.FriendRequest;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the FriendRequest through saveSettings. The only response built is the fixed
 * ApiResponse.ok(), carrying no data.
 */
public class RemoveItem extends BaseUseCase<FriendRequest, Void> {

    private final FavoriteApi service;

    public RemoveItem() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = MediaRepositoryImpl.getInstance();
    }

    @Override
    protected Flowable<ApiResponse<Void>> execute(final FriendRequest fav) {
        return service.saveSettings(fav).andThen(Flowable.just(ApiResponse.ok()));
    }
}
