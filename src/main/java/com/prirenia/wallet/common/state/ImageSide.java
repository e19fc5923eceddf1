/*
 * Identity-document image sides, each carrying the lowercase text returned by getValue.
 */
package com.prirenia.wallet.common.state;

public enum ImageSide {
    FRONT("front"),
    BACK("back"),
    SELFIE("selfie");

    String value;

    ImageSide(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
