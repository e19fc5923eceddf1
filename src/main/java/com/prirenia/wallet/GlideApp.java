package com.prirenia.wallet;

import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Entry point for typed Glide requests, written by hand in place of the one Glide's annotation
 * processor would generate from WalletGlideModule. The cast holds because
 * com.bumptech.glide.GeneratedAppGlideModuleImpl makes Glide build its managers as GlideRequests.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
