/*
 * Wraps one email address sent under the JSON key "email".
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class EmailRequest {
    @SerializedName("email")
    private String email;

    public EmailRequest(String email) {
        this.email = email;
    }
}
