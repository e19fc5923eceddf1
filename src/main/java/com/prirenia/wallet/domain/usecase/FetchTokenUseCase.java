package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;

public class FetchTokenUseCase extends BaseUseCase<Void, String> {

    private final AppApi repository;

    public FetchTokenUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = WalletRepository.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<String>> buildObservable(Void request) {
        // Needs no request. The device id from the repository is wrapped as success.
        return repository.fetchDeviceId()
                .J(ApiResponse::success);
    }
}
