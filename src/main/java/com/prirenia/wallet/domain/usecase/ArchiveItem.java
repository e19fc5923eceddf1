/*
 * Passes a StringWrapper to saveCredentials on the AppApi singleton from WalletRepository and
 * reports completion as an empty ApiResponse.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.request.StringWrapper;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class ArchiveItem extends BaseUseCase<StringWrapper, Void> {

    private final AppApi service;

    public ArchiveItem() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = WalletRepository.getInstance();
    }


    @Override
    protected Flowable<ApiResponse<Void>> execute(final StringWrapper req) {
        // andThen defers ApiResponse.ok() until saveCredentials completes; on error the ok is
        // skipped and the error reaches the subscriber.
        return service.saveCredentials(req).andThen(Flowable.just(ApiResponse.ok()));
    }
}
