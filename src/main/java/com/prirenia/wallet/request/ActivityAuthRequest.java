/*
 * Bundles an account name, a numeric activity id, a sha string and an auth token into one JSON
 * body, each under its annotated key.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class ActivityAuthRequest {
    @SerializedName("accountName")
    private String accountName;
    @SerializedName("activityId")
    private int activityId;
    @SerializedName("sha")
    private String sha;
    @SerializedName("authToken")
    private String authToken;

    /**
     * All four values are stored exactly as given, with no checks.
     */
    public ActivityAuthRequest(String accountName, int activityId, String sha, String authToken) {
        this.accountName = accountName;
        this.activityId = activityId;
        this.sha = sha;
        this.authToken = authToken;
    }
}
