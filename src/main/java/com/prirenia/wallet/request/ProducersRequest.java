/*
 * Carries an array of producer names under "producers", keeping the caller's array rather than a
 * copy.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class ProducersRequest {
    @SerializedName("producers")
    private String[] producers;

    public ProducersRequest(String[] producers) {
        this.producers = producers;
    }
}
