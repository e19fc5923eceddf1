/*
 * Sends a VersionRequest through submitTip on the TipApi singleton from PaymentRepository,
 * reporting an empty success on completion and version-specific error text on failure.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.TipApi;
import com.prirenia.wallet.repository.PaymentRepository;
import com.prirenia.wallet.request.VersionRequest;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class ScheduleSync extends BaseUseCase<VersionRequest, Void> {

    private final TipApi service;

    public ScheduleSync() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = PaymentRepository.getInstance();
    }


    @Override
    protected String errorMessage(final Throwable t) {
        return errorHandler.getVersionErrorMessage(asHttpException(t));
    }

    @Override
    protected Flowable<ApiResponse<Void>> execute(final VersionRequest request) {
        // ok is emitted after submitTip completes; an error skips it.
        return service.submitTip(request).andThen(Flowable.just(ApiResponse.ok()));
    }
}
