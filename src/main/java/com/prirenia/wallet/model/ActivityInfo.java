/*
 * Carries an activity's string id, external user id, title, description and reward as Gson parses
 * them from the matching JSON keys; each field has a getter and no setter.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class ActivityInfo extends Survey {
    /**
     * The id is a String here, whereas ActivityDetail uses an int activityId.
     */
    @SerializedName("pseudoActivityId") private String pseudoActivityId;
    @SerializedName("externalUserId") private String externalUserId;
    @SerializedName("title") private String title;
    @SerializedName("description") private String description;
    /**
     * A missing reward key leaves 0.0, the same value as a zero reward.
     */
    @SerializedName("reward") private double reward;

    public String getDescription() {
        return description;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public String getPseudoActivityId() {
        return pseudoActivityId;
    }

    public double getReward() {
        return reward;
    }

    public String getTitle() {
        return title;
    }
}
