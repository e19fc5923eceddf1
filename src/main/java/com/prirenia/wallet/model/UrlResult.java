/*
 * Response wrapper that holds a single url string from the JSON url key.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class UrlResult {
    @SerializedName("url") private String url;

    public String getUrl() {
        return url;
    }
}
