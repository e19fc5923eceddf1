/*
 * Serializable pair of int start and end values, set once in the constructor; no ordering between
 * them is checked.
 */
package com.prirenia.wallet.data.models;

import java.io.Serializable;

public class IntRange implements Serializable {
    private int start;
    private int end;

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
