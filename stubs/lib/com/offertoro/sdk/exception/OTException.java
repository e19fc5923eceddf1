// Stand-in for com.offertoro.sdk.exception.OTException of the OfferToro offer-wall SDK (no registry serves
// it): the checked error the offer-wall requests report, with a numeric code and a level.
package com.offertoro.sdk.exception;

public class OTException extends Exception {

    private final int code;
    private final ErrorLevel level;

    public OTException(int code, String message, ErrorLevel level) {
        super(message);
        this.code = code;
        this.level = level;
    }

    public int getCode() {
        return code;
    }
}
