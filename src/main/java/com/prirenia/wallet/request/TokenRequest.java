/*
 * Carries a token under "token", with clientType fixed at 1 by the only constructor.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class TokenRequest {
    @SerializedName("token")
    private String token;
    @SerializedName("clientType")
    private int clientType;

    public TokenRequest(String token) {
        this.token = token;
        this.clientType = 1;
    }
}
