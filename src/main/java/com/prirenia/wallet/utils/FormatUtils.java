package com.prirenia.wallet.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts of the coin detail screen. Each takes the decimal text the screen has already
 * rounded, which must parse as a BigDecimal.
 */
public final class FormatUtils {

    private static final String[] SUFFIXES = {"", "K", "M", "B", "T"};

    /**
     * Adds grouping separators and keeps the given decimals: "12345.6789" gives "12,345.6789".
     */
    public static String formatPrice(String price) {
        BigDecimal value = new BigDecimal(price);
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setMinimumFractionDigits(Math.max(0, value.scale()));
        format.setMaximumFractionDigits(Math.max(0, value.scale()));
        return format.format(value);
    }

    /**
     * Shortens a large amount with K, M, B or T and two decimals at most: "21000000.00" gives
     * "21M" and "1234.50" gives "1.23K". Amounts below 1000 keep their text grouped.
     */
    public static String formatAmount(String amount) {
        BigDecimal value = new BigDecimal(amount);
        int index = 0;
        BigDecimal thousand = BigDecimal.valueOf(1000);
        while (value.abs().compareTo(thousand) >= 0 && index < SUFFIXES.length - 1) {
            value = value.divide(thousand);
            index++;
        }
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value) + SUFFIXES[index];
    }

    /**
     * The reward without trailing zeros: 0.50 gives "0.5" and 10 gives "10".
     */
    public static String formatReward(BigDecimal reward) {
        return reward.stripTrailingZeros().toPlainString();
    }
}
