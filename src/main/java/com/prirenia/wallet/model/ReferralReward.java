package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Simple model class for holding reward details
 */
public class ReferralReward extends RewardAmount {
    /**
     * This key must not repeat any key declared in RewardAmount, because Gson rejects duplicate
     * keys in one hierarchy.
     */
    @SerializedName("referralMessage")
    private String referralMessage;


    /**
     * Default empty constructor
     */
    public ReferralReward() {
        super();
    }

    public String getReferralMessage() {
        return referralMessage;
    }
}
