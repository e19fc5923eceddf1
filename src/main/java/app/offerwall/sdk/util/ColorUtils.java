package app.offerwall.sdk.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorUtils {

    // The colour of a colour resource, on every API level.
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
