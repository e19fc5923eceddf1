/*
 * Holds one activity's details as Gson reads them from JSON, filling each private field by
 * reflection from the key named in its @SerializedName annotation. There are no setters, so the
 * getters return whatever the parsed JSON supplied.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class ActivityDetail extends Survey {
    @SerializedName("activityId") private int activityId;
    @SerializedName("title") private String title;
    @SerializedName("description") private String description;
    @SerializedName("confirmMessage") private String confirmMessage;
    @SerializedName("smallImgUrl") private String smallImgUrl;
    @SerializedName("largeImgUrl") private String largeImgUrl;
    @SerializedName("answerDate") private String answerDate;
    /**
     * reward is a plain double here, and a missing key leaves 0.0. ActivityQuestion instead reads
     * reward as a RewardAmount object.
     */
    @SerializedName("reward") private double reward;
    /**
     * answered arrives as a number rather than a boolean, and a missing key leaves it 0.
     */
    @SerializedName("answered") private int answered;
    @SerializedName("status") private int status;

    public int getAnswered() {
        return answered;
    }

    public String getConfirmMessage() {
        return confirmMessage;
    }

    public String getDescription() {
        return description;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getLargeImgUrl() {
        return largeImgUrl;
    }

    public double getReward() {
        return reward;
    }

    public String getTitle() {
        return title;
    }
}
