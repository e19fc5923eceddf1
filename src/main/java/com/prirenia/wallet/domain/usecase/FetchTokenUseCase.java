/*
 * Emits the device id string from AppApi.fetchDeviceId as a success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;

public class FetchTokenUseCase extends BaseUseCase<Void, String> {

    private final AppApi repository;

    public FetchTokenUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = WalletRepository.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<String>> execute(Void request) {
        // SearchUseCase falls back to this same fetchDeviceId call when it gets no search string.
        return repository.fetchDeviceId()
                .map(ApiResponse::success);
    }
}
