package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Attachment;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;

public class SaveBatchUseCase extends BaseUseCase<Attachment[], Void> {

    private AppApi repository;

    public SaveBatchUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = WalletRepository.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<Void>> buildObservable(Attachment[] request) {
        // uploadImages already yields ApiResponse, so no success wrapping happens here. The array
        // is passed as given.
        return repository.uploadImages(request);
    }
}
