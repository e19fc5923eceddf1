package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Item;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;
import com.prirenia.wallet.repository.AccountRepository;

import e.c.e_2;
import e.c.u.a_2;

import java.util.List;

/**
 * Takes no input and wraps the Item list from listAccounts in ApiResponse.success. The Void
 * request is not read.
 */
public class ListAll extends BaseUseCase<Void, List<Item>> {

    private final LedgerApi service;

    public ListAll() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = AccountRepository.getInstance();
    }

    @Override
    protected e_2<ApiResponse<List<Item>>> execute(final Void request) {
        return service.listAccounts().j(ApiResponse::success).p();
    }
}
