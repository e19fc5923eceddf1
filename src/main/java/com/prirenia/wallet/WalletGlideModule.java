package com.prirenia.wallet;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Keeps Glide's default configuration; it overrides nothing.
 */
@GlideModule
public class WalletGlideModule extends AppGlideModule {
}
