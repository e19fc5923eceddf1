/*
 * Reward summary read by Gson, with a current value, a numeric rate, a lifetime total and a list
 * of dated history entries.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardStats {
    @SerializedName("now") private String now;
    @SerializedName("rate") private double rate;
    @SerializedName("lifetimeReward") private String lifetimeReward;
    /**
     * history is null, not an empty list, when the key is missing from the JSON.
     */
    @SerializedName("history") private List<RewardHistoryEntry> history;

    public List<RewardHistoryEntry> getHistory() {
        return history;
    }

    public String getLifetimeReward() {
        return lifetimeReward;
    }

    public String getNow() {
        return now;
    }

    public double getRate() {
        return rate;
    }
}
