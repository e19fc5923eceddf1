/*
 * Holds either an encrypted submission for an activity or a list of plain answers for it; its JSON
 * keys are snake_case, unlike the camelCase keys of most requests here.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;
import com.prirenia.wallet.model.AnswerRequest;

import java.util.List;

public class ActivityDataRequest {
    @SerializedName("activity_id")
    private int activityId;
    @SerializedName("match_id")
    private long matchId;
    @SerializedName("encrypted_data")
    private String encryptedData;
    @SerializedName("disqualify")
    private boolean disqualify;
    @SerializedName("data")
    private List<AnswerRequest> data;

    /**
     * Encrypted form: data stays null.
     */
    public ActivityDataRequest(int activityId, long matchId, String encryptedData, boolean disqualify) {
        this.activityId = activityId;
        this.matchId = matchId;
        this.encryptedData = encryptedData;
        this.disqualify = disqualify;
    }

    /**
     * Plain-answer form: encryptedData stays null, while the primitives matchId and disqualify
     * keep their defaults of 0 and false.
     */
    public ActivityDataRequest(int activityId, List<AnswerRequest> data) {
        this.activityId = activityId;
        this.data = data;
    }
}
