/*
 * Picks one of two WalletApi calls by comparing the request to a fixed provider name.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.ActivityRepositoryImpl;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.WalletApi;

public class SurveyProviderUseCase extends BaseUseCase<String, String> {

    private final WalletApi repository;

    public SurveyProviderUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = ActivityRepositoryImpl.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<String>> execute(String request) {
        // Calling equals on the constant keeps a null request from throwing. Null or any other
        // string goes to fetchToken, and only an exact, case-sensitive match goes to fetchSession.
        return "POLLFISHSURVEYPANEL".equals(request) ? repository.fetchSession() : repository.fetchToken();
    }
}
