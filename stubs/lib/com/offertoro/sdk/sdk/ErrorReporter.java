// Stand-in for com.offertoro.sdk.sdk.ErrorReporter of the OfferToro offer-wall SDK (no registry serves
// it): the SDK's report of a response it could not parse. This one writes the report to the log.
package com.offertoro.sdk.sdk;

import android.util.Log;

import app.offers.core.model.type.OfferSource;

public class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void reportInvalidResponse(OfferSource source, String url, String response) {
        Log.w("ErrorReporter", "invalid response from " + source + " " + url + ": " + response);
    }
}
