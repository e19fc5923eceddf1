package com.prirenia.wallet.utils;

import java.math.BigInteger;

public final class ArrayUtils {

    /**
     * The values of first, then those of second, in a new array. For example, [a, b] and [c] give
     * [a, b, c].
     */
    public static BigInteger[] mergeValues(BigInteger[] first, BigInteger[] second) {
        BigInteger[] merged = new BigInteger[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    /**
     * The widths of first, then those of second, in a new array, in the same order as mergeValues.
     */
    public static int[] mergeWidths(int[] first, int[] second) {
        int[] merged = new int[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }
}
