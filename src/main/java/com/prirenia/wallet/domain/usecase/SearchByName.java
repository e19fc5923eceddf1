package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Contact;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ChatApi;

import e.c.e_2;
import e.c.u.a_2;

import java.util.List;

/**
 * Passes the query string to fetchMessages and wraps the Contact list in ApiResponse.success. The
 * ChatApi is supplied by the caller.
 */
public class SearchByName extends BaseUseCase<String, List<Contact>> {

    private final ChatApi service;

    public SearchByName(final ChatApi service) {
        super(a_2.b(), e.c.o.b.a_2.b());
        this.service = service;
    }

    @Override
    protected e_2<ApiResponse<List<Contact>>> execute(final String query) {
        return service.fetchMessages(query).j(ApiResponse::success).p();
    }
}
