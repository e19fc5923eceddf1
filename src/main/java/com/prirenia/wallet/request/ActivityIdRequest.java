/*
 * Carries a single activity id, sent under "activityId" and readable back through its getter.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class ActivityIdRequest {
    @SerializedName("activityId")
    private int activityId;

    public ActivityIdRequest(int activityId) {
        this.activityId = activityId;
    }

    public int getActivityId() {
        return activityId;
    }
}
