/*
 * Fetches the wallet Promotion with the given flag and wraps each result as a success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;

public class ToggleSettingUseCase extends BaseUseCase<Boolean, Promotion> {

    private final AppApi repository;

    public ToggleSettingUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = WalletRepository.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Promotion>> execute(Boolean request) {
        // The Boolean request goes straight to fetchWallet, the same method SessionCheckUseCase
        // and SignInUseCase call with a fixed true.
        return repository.fetchWallet(request)
                .map(ApiResponse::success);
    }
}
