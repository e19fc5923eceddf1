/*
 * Loads PendingItem entries through fetchReports on the ReportApi singleton from
 * FeedbackRepository, passing each emitted list on inside a success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.PendingItem;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ReportApi;
import com.prirenia.wallet.repository.FeedbackRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LoadAll extends BaseUseCase<Void, List<PendingItem>> {

    private ReportApi service;

    public LoadAll() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = FeedbackRepository.getInstance();
    }

    @Override
    protected Flowable<ApiResponse<List<PendingItem>>> execute(final Void request) {
        // The Void argument is unused; fetchReports is already a Flowable, so map wraps each list
        // without conversion.
        return service.fetchReports().map(ApiResponse::success);
    }
}
