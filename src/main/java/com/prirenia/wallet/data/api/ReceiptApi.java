package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.CategoryList;
import com.prirenia.wallet.model.OpinionList;
import com.prirenia.wallet.model.RewardAmount;

import e.c.e_2;

import g.b0;

import retrofit2.q.a_2;
import retrofit2.q.f_2;

/**
 * Receipt endpoints: opinions and categories are fetched, and a receipt image body is posted to
 * earn a RewardAmount.
 */
public interface ReceiptApi {

    @f_2("/receipt/opinions")
    e_2<OpinionList> getReceiptOpinions();

    @retrofit2.q.o("/receipt")
    e_2<RewardAmount> postReceipt(@a_2 b0 image);

    @f_2("/receipt/categories")
    e_2<CategoryList> getReceiptCategories();
}
