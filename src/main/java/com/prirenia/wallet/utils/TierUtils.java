/*
 * Maps tier points to an icon or to a name string. Both methods use the same thresholds and check
 * them from the highest down, so the first match wins: 250 gives gold and 99.9 gives bronze.
 */
package com.prirenia.wallet.utils;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.prirenia.wallet.R;

/**
 * The tier of an account follows from its tier points: bronze below 100, silver below 250, gold
 * below 1000 and platinum from 1000 on.
 */
public final class TierUtils {

    /**
     * Inclusive lower bounds, so exactly 100 is silver; changing one changes both the icon and the
     * name.
     */
    private static final double SILVER_POINTS = 100.0;
    private static final double GOLD_POINTS = 250.0;
    private static final double PLATINUM_POINTS = 1000.0;

    @DrawableRes
    public static int getTierIcon(double points) {
        if (points >= PLATINUM_POINTS) {
            return R.drawable.ic_tier_platinum;
        }
        if (points >= GOLD_POINTS) {
            return R.drawable.ic_tier_gold;
        }
        if (points >= SILVER_POINTS) {
            return R.drawable.ic_tier_silver;
        }
        return R.drawable.ic_tier_bronze;
    }

    /**
     * Resolves the name through the given context, so the text follows that context's resources
     * and locale.
     */
    public static String getTierName(Context context, double points) {
        return context.getString(getTierNameRes(points));
    }

    @StringRes
    private static int getTierNameRes(double points) {
        // Same order as getTierIcon; the two chains have to change together or the icon and the
        // name disagree.
        if (points >= PLATINUM_POINTS) {
            return R.string.tier_platinum;
        }
        if (points >= GOLD_POINTS) {
            return R.string.tier_gold;
        }
        if (points >= SILVER_POINTS) {
            return R.string.tier_silver;
        }
        return R.string.tier_bronze;
    }
}
