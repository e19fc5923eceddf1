package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Simple model class holding reward value
 */
public class RewardSummary {
    /**
     * Reads as 0.0 when the key is missing.
     */
    @SerializedName("reward")
    private double reward;


    /**
     * Default empty constructor
     */
    public RewardSummary() {}


    public double getReward() {
        return reward;
    }
}
