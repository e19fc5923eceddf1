/*
 * Pairs an int code with a display label; both are set in the constructor and read through
 * getters.
 */
package com.prirenia.wallet.data.models;

public class Code {
    private int code;
    private String label;

    public Code(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
