/*
 * Holds one final string that getValue returns unchanged.
 */
package com.prirenia.wallet.request;

public class StringWrapper {
    private final String value;

    public StringWrapper(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
