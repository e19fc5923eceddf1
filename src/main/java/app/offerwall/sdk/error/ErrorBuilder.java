/*
 * Each method builds a new ERROR-level exception through the core ErrorBuilder. Codes 1001 to 1003
 * tell the missing secret key, app id and user id apart.
 */
package app.offerwall.sdk.error;

import com.offertoro.sdk.exception.ErrorLevel;
import com.offertoro.sdk.exception.OTException;

/**
 * The errors for credentials the app has not set before building a URL.
 */
public class ErrorBuilder {

    /**
     * The exception is returned rather than thrown, so the caller decides whether to throw it.
     */
    public static OTException secretKeyMissing() {
        return app.offers.core.error.ErrorBuilder.build(1001, "The secret key is missing. Set it before requesting offers.", ErrorLevel.ERROR);
    }

    public static OTException appIdMissing() {
        return app.offers.core.error.ErrorBuilder.build(1002, "The app id is missing. Set it before requesting offers.", ErrorLevel.ERROR);
    }

    public static OTException userIdMissing() {
        return app.offers.core.error.ErrorBuilder.build(1003, "The user id is missing. Set it before requesting offers.", ErrorLevel.ERROR);
    }
}
