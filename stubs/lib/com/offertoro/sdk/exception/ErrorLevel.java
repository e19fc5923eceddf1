// Stand-in for com.offertoro.sdk.exception.ErrorLevel of the OfferToro offer-wall SDK (no registry serves
// it): the severity an OTException carries. Only the level the code uses.
package com.offertoro.sdk.exception;

public enum ErrorLevel {
    ERROR
}
