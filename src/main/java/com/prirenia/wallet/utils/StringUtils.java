package com.prirenia.wallet.utils;

public final class StringUtils {

    /**
     * Joins the numbers in array order with the separator between them. For example, [2, 0, 1]
     * with " " gives "2 0 1"; an empty array gives "".
     */
    public static String join(int[] values, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }
}
