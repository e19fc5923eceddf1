/*
 * Pairs a TransferRequest with a string value; the constructor's name argument becomes the value
 * returned by getValue, and there are no setters.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.request.TransferRequest;

public class TypedValue2 {

    private TransferRequest type;

    private String value;

    // Constructor

    public TypedValue2(final TransferRequest type,
                       final String name) {
        this.type = type;
        value = name;
    }

    public String getValue() {
        return value;
    }

    public TransferRequest getType() {
        return type;
    }
}
