package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.AnalyticsHelper;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;

public class SessionCheckUseCase extends BaseUseCase<Void, Boolean> {

    private final AppApi userRepository;

    public SessionCheckUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        userRepository = WalletRepository.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<Boolean>> buildObservable(Void request) {
        return userRepository.fetchWallet(true)
                .J(infoModel -> {
                    // The analytics id is set only for an enabled wallet. A disabled one still
                    // returns success carrying false, not an error.
                    if (infoModel.isEnabled()) {
                        AnalyticsHelper.setUserId(String.valueOf(infoModel.getMaxEntries()));
                    }
                    return ApiResponse.success(infoModel.isEnabled());
                });
    }
}
