/*
 * Carries an amount plus a bytes flag, and the private constructor means instances come only from
 * the two factories, which fix the flag.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class AmountRequest {
    @SerializedName("amount")
    private double amount;
    @SerializedName("bytes")
    private boolean bytes;

    private AmountRequest(double amount, boolean bytes) {
        this.amount = amount;
        this.bytes = bytes;
    }

    /**
     * Example: withBytes(2.5) yields amount 2.5 with bytes set to true.
     */
    public static AmountRequest withBytes(double amount) {
        return new AmountRequest(amount, true);
    }

    public static AmountRequest withoutBytes(double amount) {
        return new AmountRequest(amount, false);
    }
}
