/*
 * Carries an old and a new password, each converted from a char array to a String.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class PasswordChangeRequest {
    @SerializedName("oldPassword")
    private String oldPassword;
    @SerializedName("newPassword")
    private String newPassword;

    /**
     * A null array becomes a null field here instead of throwing.
     */
    public PasswordChangeRequest(char[] oldPassword, char[] newPassword) {
        this.oldPassword = oldPassword != null ? new String(oldPassword) : null;
        this.newPassword = newPassword != null ? new String(newPassword) : null;
    }
}
