/*
 * Carries one password, copied from a char array into a String; a null array throws
 * NullPointerException.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class PasswordRequest {
    @SerializedName("password")
    private String password;

    public PasswordRequest(char[] password) {
        this.password = new String(password);
    }
}
