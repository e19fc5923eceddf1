/*
 * Retrofit declarations for receipts: listing opinions and categories, and posting a receipt image
 * as a raw request body, which returns a reward amount.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.CategoryList;
import com.prirenia.wallet.model.OpinionList;
import com.prirenia.wallet.model.RewardAmount;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;

public interface ReceiptApi {

    @GET("/receipt/opinions")
    Flowable<OpinionList> getReceiptOpinions();

    @retrofit2.http.POST("/receipt")
    Flowable<RewardAmount> postReceipt(@Body RequestBody image);

    @GET("/receipt/categories")
    Flowable<CategoryList> getReceiptCategories();
}
