package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.QuestionResult;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ReportApi;
import com.prirenia.wallet.repository.FeedbackRepository;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Sends the QuestionResult through submitReport and wraps the returned Payment in
 * ApiResponse.success.
 */
public class ValidateInput extends BaseUseCase<QuestionResult, Payment> {

    private final ReportApi service;

    public ValidateInput() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = FeedbackRepository.getInstance();
    }

    @Override
    protected String errorMessage(final Throwable t) {
        return ErrorMessages.validationError(asHttpException(t));
    }

    @Override
    protected e_2<ApiResponse<Payment>> execute(final QuestionResult request) {
        return service.submitReport(request).J(ApiResponse::success);
    }
}
