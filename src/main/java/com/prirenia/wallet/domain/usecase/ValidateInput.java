/*
 * Submits a QuestionResult through submitReport on the ReportApi singleton from
 * FeedbackRepository, wraps each returned Payment as a success, and uses receipts error text on
 * failure.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.QuestionResult;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ReportApi;
import com.prirenia.wallet.repository.FeedbackRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class ValidateInput extends BaseUseCase<QuestionResult, Payment> {

    private final ReportApi service;

    public ValidateInput() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = FeedbackRepository.getInstance();
    }

    @Override
    protected String errorMessage(final Throwable t) {
        return errorHandler.getReceiptsErrorMessage(asHttpException(t));
    }

    @Override
    protected Flowable<ApiResponse<Payment>> execute(final QuestionResult request) {
        // submitReport already returns a Flowable, so each Payment it emits becomes its own
        // success response without conversion.
        return service.submitReport(request).map(ApiResponse::success);
    }
}
