/*
 * Pairs a sha string with an account name in a JSON body under "sha" and "accountName".
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class ShaAccountRequest {
    @SerializedName("sha")
    private String sha;
    @SerializedName("accountName")
    private String accountName;

    public ShaAccountRequest(String sha, String accountName) {
        this.sha = sha;
        this.accountName = accountName;
    }
}
