/*
 * Declares wallet calls for listing and fetching items, provider data, records, orders, sessions,
 * tokens, transaction confirmation and item removal.
 */
package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.BaseRequest;
import com.prirenia.wallet.data.models.NamedTime;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.Poll;
import com.prirenia.wallet.model.RewardSummary;
import com.prirenia.wallet.request.ActivityIdRequest;
import com.prirenia.wallet.request.CodeRequest;
import com.prirenia.wallet.net.response.ApiResponse;

import io.reactivex.Flowable;

import java.util.List;

/**
 * clearCache returns void; every other call returns an Flowable typed with its result.
 */
public interface WalletApi {
    Flowable<List<BaseRequest>> listItems();
    Flowable<BaseRequest> fetchItem(int remoteId);
    Flowable<Payment> fetchProviderData(Poll poll);
    Flowable<NamedTime> fetchRecord(int type, String name);
    Flowable<RewardSummary> submitOrder(CodeRequest request);
    Flowable<ApiResponse<String>> fetchSession();
    Flowable<ApiResponse<String>> fetchToken();
    /**
     * Calls wrapped in ApiResponse let callers read the status code and message through
     * isSuccessful and getMessage.
     */
    Flowable<ApiResponse<Void>> confirmTransaction(ActivityIdRequest activityRequest);

    Flowable<ApiResponse<Void>> removeItem(String uuid);
    /**
     * clearCache is the only synchronous call, and it returns nothing.
     */
    void clearCache();
}
