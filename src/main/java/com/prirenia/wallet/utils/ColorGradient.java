/*
 * Builds an array of colours stepping linearly, one channel at a time, from one parsed colour
 * string toward another.
 */
package com.prirenia.wallet.utils;

import android.graphics.Color;

public final class ColorGradient {

    public static int[] gradientColors(String startColor, String endColor, int size) {
        int c1 = Color.parseColor(startColor);
        int r1 = Color.red(c1);
        int g1 = Color.green(c1);
        int b1 = Color.blue(c1);

        int c2 = Color.parseColor(endColor);
        int r2 = Color.red(c2);
        int g2 = Color.green(c2);
        int b2 = Color.blue(c2);

        int[] gradient = new int[size];
        for (int i = 0; i < size; i++) {
            // The end colour is never reached: with size 4 the start colour's weights are 1, 0.75,
            // 0.5 and 0.25.
            double ratio_1 = 1.0 - (double)i / (double)size;
            double ratio_2 = 1.0 - ratio_1;

            int r = (int)(r1 * ratio_1 + r2 * ratio_2);
            int g = (int)(g1 * ratio_1 + g2 * ratio_2);
            int b = (int)(b1 * ratio_1 + b2 * ratio_2);

            // Channels are truncated toward zero, and Color.rgb yields opaque colours, so the
            // inputs' alpha is dropped.
            gradient[i] = Color.rgb(r, g, b);
        }
        return gradient;
    }
}
