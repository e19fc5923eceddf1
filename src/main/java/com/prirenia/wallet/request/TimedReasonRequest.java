/*
 * Carries a reason string and a timestamp; only reason has a JSON annotation, and only timestamp
 * has a getter.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class TimedReasonRequest {
    private final long timestamp;
    @SerializedName("reason")
    private final String reason;

    public TimedReasonRequest(long timestamp, String reason) {
        this.timestamp = timestamp;
        this.reason = reason;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
