package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.UserSummary;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.request.PagedQuery;

import e.c.e_2;
import e.c.u.a_2;

import java.util.List;

/**
 * Passes the PagedQuery to fetchNotifications and wraps the returned UserSummary list in
 * ApiResponse.success.
 */
public class LoadEntries extends BaseUseCase<PagedQuery, List<UserSummary>> {

    private final AppApi service;

    /**
     * The AppApi comes from the caller, not from a repository getInstance() lookup.
     */
    public LoadEntries(final AppApi service) {
        super(a_2.b(), e.c.o.b.a_2.b());
        this.service = service;
    }

    @Override
    protected e_2<ApiResponse<List<UserSummary>>> execute(final PagedQuery request) {
        return service.fetchNotifications(request).j(ApiResponse::success).p();
    }
}
