package com.prirenia.wallet.utils;

import androidx.annotation.StringRes;

import com.prirenia.wallet.R;
import com.prirenia.wallet.common.state.TransferStatus;
import com.prirenia.wallet.data.models.Currency;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Texts for amounts, resource sizes and e-mail addresses, and the string ids of a few values.
 * Numbers use US separators, so 1234.5 shows as "1,234.5" on every device.
 */
public final class AmountFormatter {

    /**
     * Chain tokens carry four decimals.
     */
    private static final int TOKEN_DECIMALS = 4;

    private static final String[] BYTE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static DecimalFormat decimalFormat(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    /**
     * Grouped, with up to eight decimals and no trailing zeros: 1234.5 gives "1,234.5" and
     * 0.000012345 gives "0.00001235".
     */
    public static String format(BigDecimal amount) {
        return decimalFormat("#,##0.########").format(amount);
    }

    public static String format(double amount) {
        return format(BigDecimal.valueOf(amount));
    }

    /** An amount given as text, formatted as format(BigDecimal) does. */
    public static String format(String amount) {
        return format(new BigDecimal(amount));
    }

    /**
     * Grouped, with exactly four decimals: 12.3 gives "12.3000".
     */
    public static String formatAmount(BigDecimal amount) {
        return decimalFormat("#,##0.0000").format(amount.setScale(TOKEN_DECIMALS, RoundingMode.HALF_UP));
    }

    /**
     * An amount of the chain token with its symbol: 12.3 gives "12.3000 INSTAR".
     */
    public static String formatTokens(BigDecimal amount) {
        return formatAmount(amount) + " " + Currency.INSTAR.getCode();
    }

    /**
     * CPU time, given in microseconds, in the largest unit that keeps it at 1 or more: 850 gives
     * "850 µs", 12500 gives "12.5 ms" and 3200000 gives "3.2 s".
     */
    public static String formatCpu(BigDecimal microseconds) {
        BigDecimal thousand = BigDecimal.valueOf(1000);
        DecimalFormat format = decimalFormat("#,##0.##");
        if (microseconds.abs().compareTo(thousand) < 0) {
            return format.format(microseconds) + " µs";
        }
        BigDecimal milliseconds = microseconds.divide(thousand);
        if (milliseconds.abs().compareTo(thousand) < 0) {
            return format.format(milliseconds) + " ms";
        }
        return format.format(milliseconds.divide(thousand)) + " s";
    }

    /**
     * A size in bytes in the largest unit of 1024 that keeps it at 1 or more: 512 gives "512 B"
     * and 1536 gives "1.5 KB".
     */
    public static String formatBytes(BigDecimal bytes) {
        BigDecimal step = BigDecimal.valueOf(1024);
        BigDecimal value = bytes;
        int unit = 0;
        while (value.abs().compareTo(step) >= 0 && unit < BYTE_UNITS.length - 1) {
            value = value.divide(step);
            unit++;
        }
        return decimalFormat("#,##0.##").format(value) + " " + BYTE_UNITS[unit];
    }

    /**
     * Keeps the first two characters of the name before the @ and masks the rest of it:
     * "john.doe@example.com" gives "jo******@example.com". Text without an @ is masked after its
     * first two characters; null stays null.
     */
    public static String maskEmail(String email) {
        if (email == null) {
            return null;
        }
        int at = email.indexOf('@');
        int end = at < 0 ? email.length() : at;
        int keep = Math.min(2, end);
        StringBuilder masked = new StringBuilder(email.substring(0, keep));
        for (int i = keep; i < end; i++) {
            masked.append('*');
        }
        return masked.append(email.substring(end)).toString();
    }

    /**
     * The gender name of a gender value: 0 is male, any other value female.
     */
    @StringRes
    public static int getTitleRes(int gender) {
        return gender == 0 ? R.string.gender_male : R.string.gender_female;
    }

    @StringRes
    public static int statusText(TransferStatus status) {
        switch (status) {
            case PENDING:
                return R.string.transfer_status_pending;
            case SENT:
                return R.string.transfer_sent;
            case RECEIVED:
                return R.string.transfer_received;
            default:
                return 0;
        }
    }
}
