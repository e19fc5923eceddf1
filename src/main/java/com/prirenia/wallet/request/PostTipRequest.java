/*
 * Carries a tip amount for a post, both fields final and sent under "postId" and "amount".
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class PostTipRequest {
    @SerializedName("postId")
    private final long postId;
    @SerializedName("amount")
    private final double amount;

    public PostTipRequest(long postId, double amount) {
        this.postId = postId;
        this.amount = amount;
    }
}
