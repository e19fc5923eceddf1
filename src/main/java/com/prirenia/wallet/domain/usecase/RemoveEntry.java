package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.OrderApi;
import com.prirenia.wallet.repository.PostRepositoryImpl;
import com.prirenia.wallet.request.PostTipRequest;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Sends the PostTipRequest through placeOrder. The only response built is the fixed
 * ApiResponse.ok(), since the result type is Void.
 */
public class RemoveEntry extends BaseUseCase<PostTipRequest, Void> {

    private final OrderApi service;

    public RemoveEntry() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = PostRepositoryImpl.getInstance();
    }


    @Override
    protected e_2<ApiResponse<Void>> execute(final PostTipRequest query) {
        return service.placeOrder(query).b(e_2.I(ApiResponse.ok()));
    }
}
