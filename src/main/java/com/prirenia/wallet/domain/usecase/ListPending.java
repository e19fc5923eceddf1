package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.IndexedLabel;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ReportApi;
import com.prirenia.wallet.repository.FeedbackRepository;

import e.c.e_2;
import e.c.u.a_2;

import java.util.List;

/**
 * Takes no input and wraps the IndexedLabel list from fetchDetails in ApiResponse.success. The
 * Void request is not read.
 */
public class ListPending extends BaseUseCase<Void, List<IndexedLabel>> {

    private ReportApi service;

    public ListPending() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = FeedbackRepository.getInstance();
    }

    @Override
    protected e_2<ApiResponse<List<IndexedLabel>>> execute(final Void request) {
        return service.fetchDetails().J(ApiResponse::success);
    }
}
