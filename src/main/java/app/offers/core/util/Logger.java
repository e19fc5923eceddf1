package app.offers.core.util;

import android.util.Log;

/**
 * Debug log of the offer-wall requests.
 */
public class Logger {

    private static final String TAG = "OfferWall";

    // The message may be null (an exception without one); the log takes only text.
    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
