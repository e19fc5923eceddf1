/*
 * Fetches the wallet with true and reports whether it is enabled; an enabled wallet also sets the
 * analytics user id.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.AnalyticsHelper;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;

public class SessionCheckUseCase extends BaseUseCase<Void, Boolean> {

    private final AppApi userRepository;

    public SessionCheckUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        userRepository = WalletRepository.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Boolean>> execute(Void request) {
        return userRepository.fetchWallet(true)
                .map(infoModel -> {
                    // Only an enabled wallet sets the user id, as String.valueOf of getMaxEntries,
                    // so 42 becomes "42". A disabled wallet emits false and leaves the id
                    // untouched.
                    if (infoModel.isEnabled()) {
                        AnalyticsHelper.setUserId(String.valueOf(infoModel.getMaxEntries()));
                    }
                    return ApiResponse.success(infoModel.isEnabled());
                });
    }
}
