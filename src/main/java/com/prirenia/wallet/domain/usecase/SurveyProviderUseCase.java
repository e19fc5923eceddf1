package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.ActivityRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.WalletApi;

public class SurveyProviderUseCase extends BaseUseCase<String, String> {

    private final WalletApi repository;

    public SurveyProviderUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = ActivityRepositoryImpl.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<String>> buildObservable(String request) {
        // Only an exact, case-sensitive match takes fetchSession. Null or any other value goes to
        // fetchToken.
        return "POLLFISHSURVEYPANEL".equals(request) ? repository.fetchSession() : repository.fetchToken();
    }
}
