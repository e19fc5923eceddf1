/*
 * Wraps one recipient account name, final after construction and sent under "recipientAccount".
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class RecipientRequest {
    @SerializedName("recipientAccount")
    private final String recipientAccount;

    public RecipientRequest(String recipientAccount) {
        this.recipientAccount = recipientAccount;
    }
}
