package com.prirenia.wallet;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Keeps Glide's default configuration; it overrides nothing.
 */
public class WalletGlideModule extends AppGlideModule {
}
