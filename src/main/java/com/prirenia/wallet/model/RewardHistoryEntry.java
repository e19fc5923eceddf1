/*
 * One dated reward record, with the reward and the date both kept as strings exactly as the JSON
 * gives them.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class RewardHistoryEntry {
    @SerializedName("reward") private String reward;
    @SerializedName("date") private String date;

    public String getDate() {
        return date;
    }

    public String getReward() {
        return reward;
    }
}
