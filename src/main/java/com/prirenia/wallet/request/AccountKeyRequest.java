/*
 * Carries an account name and a public key as one JSON body, each field sent under its annotated
 * key and set only by the constructor.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class AccountKeyRequest {
    @SerializedName("accountName")
    private String accountName;
    @SerializedName("publicKey")
    private String publicKey;

    public AccountKeyRequest(String accountName, String publicKey) {
        this.accountName = accountName;
        this.publicKey = publicKey;
    }
}
