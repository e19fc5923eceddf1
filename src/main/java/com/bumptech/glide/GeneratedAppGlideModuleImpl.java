package com.bumptech.glide;

import android.content.Context;

import com.prirenia.wallet.GlideRequests;
import com.prirenia.wallet.WalletGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Registers the app's WalletGlideModule with Glide 4.11, which looks this class up by name when it
 * first initialises. Written by hand in place of the class Glide's annotation processor generates
 * (the processor would also regenerate GlideRequests and GlideRequest, which the app keeps as
 * source). Its request manager factory makes every RequestManager a GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final WalletGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new WalletGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequests::new;
    }
}
