/*
 * Reward value paired with its Currency, where Gson may deliver the amount under either the amount
 * key or the reward key.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class RewardAmount {
    @SerializedName("currency") private Currency currency;
    @SerializedName("amount") private String amount;
    @SerializedName("reward") private String reward;

    public Currency getCurrency() {
        return currency;
    }

    // Prefers "amount" and falls back to "reward".
    public String getEffectiveAmount() {
        // Null comes back only when neither key had a value. For example, amount "5" with reward
        // "3" gives "5", and amount null with reward "3" gives "3".
        if (amount == null && reward == null) return null;
        String effective = amount;
        return effective == null ? reward : effective;
    }
}
