/*
 * Looks up Contact entries for a query string through fetchMessages on a caller-supplied ChatApi
 * and wraps the list as one success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Contact;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ChatApi;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchByName extends BaseUseCase<String, List<Contact>> {

    private final ChatApi service;

    public SearchByName(final ChatApi service) {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        this.service = service;
    }

    @Override
    protected Flowable<ApiResponse<List<Contact>>> execute(final String query) {
        // fetchMessages yields a single list, which is wrapped and turned into a one-item
        // Flowable; the query is passed on unchanged.
        return service.fetchMessages(query).map(ApiResponse::success).toFlowable();
    }
}
