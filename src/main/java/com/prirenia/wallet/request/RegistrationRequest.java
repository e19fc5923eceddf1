/*
 * Holds a first name, last name and referrer URL for a registration body, assembled through
 * RegistrationBuilder.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class RegistrationRequest {

    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("referrerUrl")
    private String referrerUrl;

    /**
     * Copies all three builder fields as they stand when build() runs.
     */
    private RegistrationRequest(RegistrationBuilder builder) {
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.referrerUrl = builder.referrerUrl;
    }

    /**
     * build() passes this builder to the private constructor, so each call yields a new request
     * from the current values.
     */
    public static class RegistrationBuilder {
        private String firstName;
        private String lastName;
        private String referrerUrl;

        public RegistrationRequest build() {
            return new RegistrationRequest(this);
        }

        /**
         * Returns the same builder so the call can be chained straight into build().
         */
        public RegistrationBuilder setReferrerUrl(String referrerUrl) {
            this.referrerUrl = referrerUrl;
            return this;
        }
    }
}
