/*
 * Fetches UserSummary entries for a PagedQuery through fetchNotifications, using an AppApi
 * supplied by the caller rather than a repository singleton.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.UserSummary;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.request.PagedQuery;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LoadEntries extends BaseUseCase<PagedQuery, List<UserSummary>> {

    private final AppApi service;

    public LoadEntries(final AppApi service) {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // The AppApi comes from the caller and is stored as given; it is not checked for null.
        this.service = service;
    }

    @Override
    protected Flowable<ApiResponse<List<UserSummary>>> execute(final PagedQuery request) {
        // fetchNotifications yields one list, which is wrapped and converted to a one-item
        // Flowable.
        return service.fetchNotifications(request).map(ApiResponse::success).toFlowable();
    }
}
