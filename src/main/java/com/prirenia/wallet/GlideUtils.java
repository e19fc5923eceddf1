/*
 * Returns Glide's request manager for a Context or View as GlideRequests; the cast throws unless
 * Glide creates GlideRequests.
 */
package com.prirenia.wallet;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideUtils {

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }

}
