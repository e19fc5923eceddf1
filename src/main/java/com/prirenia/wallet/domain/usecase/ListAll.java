/*
 * Fetches the list of Item entries through listAccounts on the LedgerApi singleton from
 * AccountRepository and wraps it as one success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Item;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;
import com.prirenia.wallet.repository.AccountRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ListAll extends BaseUseCase<Void, List<Item>> {

    private final LedgerApi service;

    public ListAll() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = AccountRepository.getInstance();
    }

    @Override
    protected Flowable<ApiResponse<List<Item>>> execute(final Void request) {
        // listAccounts yields one list; map wraps it in ApiResponse.success and toFlowable adapts
        // that single value to the Flowable that execute must return.
        return service.listAccounts().map(ApiResponse::success).toFlowable();
    }
}
