/*
 * Loads IndexedLabel entries through fetchDetails on the ReportApi singleton from
 * FeedbackRepository and wraps each emitted list as a success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.IndexedLabel;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ReportApi;
import com.prirenia.wallet.repository.FeedbackRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ListPending extends BaseUseCase<Void, List<IndexedLabel>> {

    private ReportApi service;

    public ListPending() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = FeedbackRepository.getInstance();
    }

    @Override
    protected Flowable<ApiResponse<List<IndexedLabel>>> execute(final Void request) {
        // fetchDetails already returns a Flowable, so every list it emits is wrapped separately
        // and no conversion is needed.
        return service.fetchDetails().map(ApiResponse::success);
    }
}
