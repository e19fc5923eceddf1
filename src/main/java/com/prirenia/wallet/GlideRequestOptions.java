package com.prirenia.wallet;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows each chained option's return type to GlideRequestOptions so chains need no casts; every
 * method only delegates to RequestOptions.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy requestStrategy) {
        // The casts rely on the parent returning this object or a clone of it; either way the
        // runtime class stays GlideRequestOptions.
        return (GlideRequestOptions) super.diskCacheStrategy(requestStrategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions k(int drawableId) {
        return (GlideRequestOptions) super.k(drawableId);
    }

    @Override
    public GlideRequestOptions o(Drawable drawable) {
        return (GlideRequestOptions) super.o(drawable);
    }

    @Override
    public GlideRequestOptions V() {
        // The parent's return value is dropped and this instance returned, so callers keep this
        // object even if the parent returned another.
        super.V();
        return this;
    }

    @Override
    public GlideRequestOptions W() {
        return (GlideRequestOptions) super.W();
    }

    @Override
    public GlideRequestOptions Y() {
        return (GlideRequestOptions) super.Y();
    }

    @Override
    public GlideRequestOptions Z() {
        return (GlideRequestOptions) super.Z();
    }

    @Override
    public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestOptions d0(int priority) {
        return (GlideRequestOptions) super.d0(priority);
    }

    @Override
    public GlideRequestOptions e0(Drawable errorDrawable) {
        return (GlideRequestOptions) super.e0(errorDrawable);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public <T> GlideRequestOptions set(Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions n0(boolean isCacheable) {
        return (GlideRequestOptions) super.n0(isCacheable);
    }

    @Override
    public GlideRequestOptions o0(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.o0(transformation);
    }

    @Override
    public GlideRequestOptions s0(boolean isAllowedToReplace) {
        return (GlideRequestOptions) super.s0(isAllowedToReplace);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> requestOptions) {
        // apply merges the given options into this one; GlideRequests relies on it to wrap options
        // of any other class.
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public GlideRequestOptions clone() {
        // Object cloning keeps the runtime class, so the copy is still a GlideRequestOptions and
        // the cast holds.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

}
