/*
 * Narrows Glide's RequestBuilder so each option method returns GlideRequest, which keeps a chain
 * like load(url).placeholder(id).override(w, h) typed. Each method passes its arguments on to the
 * parent, then casts the parent's result or returns this. Instances come from GlideRequests, whose
 * as, asBitmap, asDrawable and load helpers hand them out.
 */
package com.prirenia.wallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * TranscodeType is the resource type the finished request delivers, such as Bitmap or Drawable;
 * Cloneable together with the clone override gives a typed copy of the whole builder.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        // Adds to any listeners already set rather than replacing them, then keeps the chain on
        // this same builder.
        super.addListener(requestListener);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // The casts here and below assume the parent returns a GlideRequest, either this object or
        // a copy of it; anything else throws ClassCastException.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * dontTransition turns the transition off; dontAnimate exposes the parent's dontAnimate.
     */
    public GlideRequest<TranscodeType> dontTransition() {
        // Passes GenericTransitionOptions.withNoTransition, so the loaded resource shows without a
        // transition.
        return (GlideRequest) super.transition(GenericTransitionOptions.withNoTransition());
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        // A copy lets one configured chain be reused with other models or options while the
        // original stays as it is.
        return (GlideRequest) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy requestStrategy) {
        return (GlideRequest) super.diskCacheStrategy(requestStrategy);
    }

    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> error(int drawableId) {
        // error takes a drawable resource id here and a Drawable in the next overload, shown if
        // the load fails.
        return (GlideRequest) super.error(drawableId);
    }

    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest) super.error(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer thumbnail) {
        // Each load overload sets the model to fetch: here an Integer, then an Object or a String.
        return (GlideRequest) super.load(thumbnail);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object thumbnail) {
        super.load(thumbnail);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> load(String thumbnail) {
        super.load(thumbnail);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // The optional transforms apply only when the decoded resource can take them, instead of
        // failing the request.
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest) super.optionalCircleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> override(int overrideWidth, int overrideHeight) {
        return (GlideRequest) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int priority) {
        // The int goes to the parent's placeholder unchanged, as the resource shown while loading;
        // the Drawable overload below does the same with a Drawable.
        return (GlideRequest) super.placeholder(priority);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable errorDrawable) {
        return (GlideRequest) super.placeholder(errorDrawable);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> signature(Key signature) {
        // The signature key becomes part of the cache key, so changing it forces a fresh load of
        // the same model.
        return (GlideRequest) super.signature(signature);
    }

    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequest) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean isAllowedToReplace) {
        return (GlideRequest) super.useUnlimitedSourceGeneratorsPool(isAllowedToReplace);
    }

}
