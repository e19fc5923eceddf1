/*
 * Carries a password and an email address, copying the password char array into a String.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class PasswordEmailRequest {
    @SerializedName("password")
    private String password;

    @SerializedName("email")
    private String email;

    /**
     * A null password array throws NullPointerException here.
     */
    public PasswordEmailRequest(char[] password, String email) {
        this.password = new String(password);
        this.email = email;
    }
}
