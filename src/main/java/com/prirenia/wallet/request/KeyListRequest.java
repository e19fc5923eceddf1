/*
 * Carries a list of key strings under "keys", keeping the caller's list rather than a copy.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeyListRequest {
    @SerializedName("keys")
    private List<String> keys;

    public KeyListRequest(List<String> keys) {
        this.keys = keys;
    }
}
