package com.prirenia.wallet;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * Keeps Glide's default configuration, but loads images from URLs through the app's OkHttpClient
 * (Glide's okhttp3 integration) instead of Glide's own HttpURLConnection, each sent to the one host
 * setting (WalletApp.redirect), whichever host its URL names.
 */
@GlideModule
public class WalletGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(
                request -> WalletApp.getInstance().getHttpClient().newCall(WalletApp.redirect(request))));
    }
}
