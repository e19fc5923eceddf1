/*
 * Carries the email subscription choice, and the private constructor means instances come only
 * from subscribe(), which sets the flag true, or from unsubscribe(), which sets it false.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class EmailSubscriptionRequest {
    @SerializedName("subscribeEmails")
    private boolean subscribeEmails;

    private EmailSubscriptionRequest(boolean subscribeEmails) {
        this.subscribeEmails = subscribeEmails;
    }

    public static EmailSubscriptionRequest subscribe() {
        return new EmailSubscriptionRequest(true);
    }

    public static EmailSubscriptionRequest unsubscribe() {
        return new EmailSubscriptionRequest(false);
    }
}
