package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.OrderApi;
import com.prirenia.wallet.repository.PostRepositoryImpl;
import com.prirenia.wallet.request.PostTipRequest;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the PostTipRequest through placeOrder. The only response built is the fixed
 * ApiResponse.ok(), since the result type is Void.
 */
public class RemoveEntry extends BaseUseCase<PostTipRequest, Void> {

    private final OrderApi service;

    public RemoveEntry() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = PostRepositoryImpl.getInstance();
    }


    @Override
    protected Flowable<ApiResponse<Void>> execute(final PostTipRequest query) {
        return service.placeOrder(query).andThen(Flowable.just(ApiResponse.ok()));
    }
}
