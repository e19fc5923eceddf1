/*
 * Carries the four values of a transfer, recipient address, amount, memo and currency, each stored
 * as given and sent under its annotated key.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class TransferRequest {
    @SerializedName("recipientAddress")
    private String recipientAddress;
    @SerializedName("amount")
    private double amount;
    @SerializedName("memo")
    private String memo;
    @SerializedName("currency")
    private String currency;

    public TransferRequest(String recipientAddress, double amount, String memo, String currency) {
        this.recipientAddress = recipientAddress;
        this.amount = amount;
        this.memo = memo;
        this.currency = currency;
    }

}
