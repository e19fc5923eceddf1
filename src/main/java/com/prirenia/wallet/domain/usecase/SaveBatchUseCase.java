/*
 * Uploads an array of Attachment objects through AppApi and returns its response stream unchanged.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Attachment;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;

public class SaveBatchUseCase extends BaseUseCase<Attachment[], Void> {

    private AppApi repository;

    public SaveBatchUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = WalletRepository.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Void>> execute(Attachment[] request) {
        // uploadImages already yields ApiResponse items, so no mapping or ok item is added here.
        return repository.uploadImages(request);
    }
}
