package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;
import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.request.ResourceUsageRequest;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Sends the ResourceUsageRequest through submitKyc. The only response built is the fixed
 * ApiResponse.ok(), since the result type is Void.
 */
public class UpdateStatus extends BaseUseCase<ResourceUsageRequest, Void> {

    private final LedgerApi service;

    public UpdateStatus() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = AccountRepository.getInstance();
    }


    @Override
    protected e_2<ApiResponse<Void>> execute(final ResourceUsageRequest req) {
        return service.submitKyc(req).b(e_2.I(ApiResponse.ok()));
    }
}
