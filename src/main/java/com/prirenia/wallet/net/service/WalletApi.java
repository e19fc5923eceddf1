package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.BaseRequest;
import com.prirenia.wallet.data.models.NamedTime;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.Poll;
import com.prirenia.wallet.model.RewardSummary;
import com.prirenia.wallet.request.ActivityIdRequest;
import com.prirenia.wallet.request.CodeRequest;
import com.prirenia.wallet.net.response.ApiResponse;

import e.c.e_2;

import java.util.List;

/**
 * clearCache returns void; every other call returns an e_2 typed with its result.
 */
public interface WalletApi {
    e_2<List<BaseRequest>> listItems();
    e_2<BaseRequest> fetchItem(int remoteId);
    e_2<Payment> fetchProviderData(Poll poll);
    e_2<NamedTime> fetchRecord(int type, String name);
    e_2<RewardSummary> submitOrder(CodeRequest request);
    /**
     * These return the string inside ApiResponse, so a caller can check isSuccessful before
     * reading the body.
     */
    e_2<ApiResponse<String>> fetchSession();
    e_2<ApiResponse<String>> fetchToken();
    e_2<ApiResponse<Void>> confirmTransaction(ActivityIdRequest activityRequest);

    e_2<ApiResponse<Void>> removeItem(String uuid);
    void clearCache();
}
