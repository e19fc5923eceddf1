package com.google.android.gms.safetynet;

/**
 * Stand-in for Play services' SafetyNetApi (see SafetyNet for why): holds the reCAPTCHA response
 * type.
 */
public interface SafetyNetApi {

    /** The token a passed reCAPTCHA check gives, for the app's server to verify. */
    class RecaptchaTokenResponse {

        private final String tokenResult;

        RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
