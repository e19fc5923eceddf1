package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Fetches the wallet with flag true, reduces the Promotion to isArchived, and wraps that Boolean
 * in ApiResponse.success.
 */
public class IsEnabled extends BaseUseCase<Void, Boolean> {

    private final AppApi service;

    public IsEnabled() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = WalletRepository.getInstance();
    }

    @Override
    protected e_2<ApiResponse<Boolean>> execute(final Void request) {
        return service.fetchWallet(true).J(Promotion::isArchived).J(ApiResponse::success);
    }
}
