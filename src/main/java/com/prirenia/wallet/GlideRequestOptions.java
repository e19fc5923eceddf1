/*
 * Narrows Glide's RequestOptions so each option method returns GlideRequestOptions, which keeps
 * option chains typed. GlideRequests.setRequestOptions copies any other RequestOptions onto a new
 * instance of this class through apply, so the options a GlideRequests stores are of this type.
 * Each method forwards to the parent and casts, relying on the parent returning this object or a
 * copy of the same class.
 */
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

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy requestStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(requestStrategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions error(int drawableId) {
        return (GlideRequestOptions) super.error(drawableId);
    }

    @Override
    public GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    public GlideRequestOptions lock() {
        // Locks these options and returns this same object; Glide rejects later changes to locked
        // options, so clone first to derive new ones.
        super.lock();
        return this;
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestOptions placeholder(int priority) {
        // The int goes to the parent's placeholder as is; the error and placeholder overloads each
        // take either a resource id or a Drawable.
        return (GlideRequestOptions) super.placeholder(priority);
    }

    @Override
    public GlideRequestOptions placeholder(Drawable errorDrawable) {
        return (GlideRequestOptions) super.placeholder(errorDrawable);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public <T> GlideRequestOptions set(Option<T> option, T value) {
        // value must have the Option's type T, and a later set of the same Option replaces the
        // earlier value.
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
    public GlideRequestOptions skipMemoryCache(boolean isCacheable) {
        return (GlideRequestOptions) super.skipMemoryCache(isCacheable);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean isAllowedToReplace) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(isAllowedToReplace);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> requestOptions) {
        // Merges the given options into these; where both set a value, the argument's setting
        // wins.
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    public GlideRequestOptions centerCrop() {
        // centerCrop always applies the crop, while the optional variants above skip it for
        // resources that cannot take it.
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions clone() {
        // Copies every setting, so options that are locked or shared can be changed through the
        // copy.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

}
