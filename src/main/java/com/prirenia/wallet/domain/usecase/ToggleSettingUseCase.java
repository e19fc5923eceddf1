package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;

public class ToggleSettingUseCase extends BaseUseCase<Boolean, Promotion> {

    private final AppApi repository;

    public ToggleSettingUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = WalletRepository.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<Promotion>> buildObservable(Boolean request) {
        // The flag is forwarded unchanged, and the fetched Promotion is wrapped as success.
        return repository.fetchWallet(request)
                .J(ApiResponse::success);
    }
}
