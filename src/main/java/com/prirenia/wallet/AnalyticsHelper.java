/*
 * Sends app events and the user id to Firebase Analytics through one static instance that init
 * builds from a Context. Every other method uses that instance, so init must run first or they
 * throw NullPointerException.
 */
package com.prirenia.wallet;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsHelper {

    private static FirebaseAnalytics analytics;

    public static void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logCompleteSurvey(String surveyId) {
        Bundle params = new Bundle();
        params.putString("item_id", surveyId);
        analytics.logEvent("complete_survey", params);
    }

    /**
     * Login and sign-up events always carry the method EMAIL.
     */
    public static void logLogin() {
        Bundle params = new Bundle();
        params.putString("method", "EMAIL");
        analytics.logEvent("login", params);
    }

    public static void setUserId(String userId) {
        analytics.setUserId(userId);
    }

    public static void logSignUp() {
        Bundle params = new Bundle();
        params.putString("method", "EMAIL");
        analytics.logEvent("sign_up", params);
    }

}
