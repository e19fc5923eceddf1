/*
 * Only two flag instances exist, holding 0 and 1; the private constructor allows no others.
 */
package com.prirenia.wallet.common.state;

import java.util.Arrays;
import java.util.List;

public class Flag {

    public static Flag ZERO = new Flag(0);
    public static Flag ONE = new Flag(1);

    private final int value;

    private Flag(int value) {
        this.value = value;
    }

    /**
     * Returns a fixed-size list of both, in value order; ProfileVariable derives GENDER's maximum
     * from its size.
     */
    public static List<Flag> all() {
        return Arrays.asList(ZERO, ONE);
    }

    public int getValue() {
        return value;
    }
}
