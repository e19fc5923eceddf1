package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.TipApi;
import com.prirenia.wallet.repository.PaymentRepository;
import com.prirenia.wallet.request.VersionRequest;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Sends the VersionRequest through submitTip and reports the fixed ApiResponse.ok().
 */
public class ScheduleSync extends BaseUseCase<VersionRequest, Void> {

    private final TipApi service;

    public ScheduleSync() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = PaymentRepository.getInstance();
    }


    @Override
    protected String errorMessage(final Throwable t) {
        return ErrorMessages.tipError(asHttpException(t));
    }

    @Override
    protected e_2<ApiResponse<Void>> execute(final VersionRequest request) {
        return service.submitTip(request).b(e_2.I(ApiResponse.ok()));
    }
}
