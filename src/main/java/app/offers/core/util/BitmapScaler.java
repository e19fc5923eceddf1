package app.offers.core.util;

import android.graphics.Bitmap;

/**
 * Scales a bitmap so that its longer side is maxSide, keeping its proportions.
 */
public class BitmapScaler {

    public static Bitmap scale(int maxSide, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = (float) maxSide / Math.max(width, height);
        int newWidth = Math.max(1, Math.round(width * ratio));
        int newHeight = Math.max(1, Math.round(height * ratio));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
