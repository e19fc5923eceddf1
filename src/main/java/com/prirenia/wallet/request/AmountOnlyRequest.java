/*
 * Carries one amount as a double under the JSON key "amount", with no other fields.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class AmountOnlyRequest {
    @SerializedName("amount")
    private double amount;

    public AmountOnlyRequest(double amount) {
        this.amount = amount;
    }
}
