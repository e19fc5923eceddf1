/*
 * Wraps one code string sent under the JSON key "code".
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class CodeRequest {
    @SerializedName("code")
    private String code;

    public CodeRequest(String code) {
        this.code = code;
    }
}
