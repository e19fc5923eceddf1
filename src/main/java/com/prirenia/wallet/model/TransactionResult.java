/*
 * Response that holds only the id string of a transaction, read from the transactionId key.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class TransactionResult {
    @SerializedName("transactionId") private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }
}
