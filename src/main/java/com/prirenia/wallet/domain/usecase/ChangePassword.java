package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.request.AccountKeyRequest;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Sends the AccountKeyRequest through updatePreferences. The only response built is the fixed
 * ApiResponse.ok(), since the result type is Void.
 */
public class ChangePassword extends BaseUseCase<AccountKeyRequest, Void> {

    private final AppApi service;

    public ChangePassword() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = WalletRepository.getInstance();
    }


    @Override
    protected e_2<ApiResponse<Void>> execute(final AccountKeyRequest request) {
        return service.updatePreferences(request).b(e_2.I(ApiResponse.ok()));
    }
}
