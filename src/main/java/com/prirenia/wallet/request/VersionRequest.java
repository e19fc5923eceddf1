/*
 * Carries one version number as a long under the JSON key "version".
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class VersionRequest {
    @SerializedName("version")
    private long version;

    public VersionRequest(long version) {
        this.version = version;
    }
}
