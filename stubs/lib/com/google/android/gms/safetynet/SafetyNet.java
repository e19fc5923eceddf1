package com.google.android.gms.safetynet;

import android.content.Context;

/**
 * Stand-in for Play services' SafetyNet. The served play-services-safetynet 17.0.0 cannot run
 * here: verifyWithRecaptcha goes through Google Play services, which the device lacks, so its Task
 * never completes (the API handler thread fails on the missing Play services version). The
 * stand-in client runs the check itself; see SafetyNetClient.
 */
public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient(context);
    }
}
