package app.offers.core.error;

import com.offertoro.sdk.exception.ErrorLevel;
import com.offertoro.sdk.exception.OTException;

/**
 * Makes the exception the requests hand to their error callbacks.
 */
public class ErrorBuilder {

    public static OTException build(int code, String message, ErrorLevel level) {
        return new OTException(code, message, level);
    }
}
