/*
 * Builds an email and password body through CredentialsBuilder, turning the password char array
 * into a String only when build() runs.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class CredentialsRequest {

    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;

    private CredentialsRequest(CredentialsBuilder builder) {
        this.email = builder.email;
        // setPassword must be called before build(), because a null array here throws
        // NullPointerException; the new String copies the chars.
        this.password = new String(builder.password);
    }

    public static class CredentialsBuilder {
        private String email;
        private char[] password;

        public CredentialsRequest build() {
            return new CredentialsRequest(this);
        }

        public CredentialsBuilder setEmail(String email) {
            this.email = email;
            return this;
        }

        public CredentialsBuilder setPassword(char[] password) {
            // Keeps the caller's array itself, so any change to it before build() changes the
            // password that is sent.
            this.password = password;
            return this;
        }
    }
}
