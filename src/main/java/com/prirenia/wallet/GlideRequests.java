/*
 * Request manager that hands out GlideRequest builders so image loads start typed: as creates them
 * directly, and asBitmap, asDrawable, loadResourceId and loadUrl cast what the parent builds
 * through as.
 */
package com.prirenia.wallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    public GlideRequest<Drawable> loadResourceId(Integer resourceId) {
        // Loads through asDrawable, so the result is a Drawable request for the given resource id
        // or URL.
        return (GlideRequest) super.load(resourceId);
    }

    public GlideRequest<Drawable> loadUrl(String url) {
        return (GlideRequest) super.load(url);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Keeps the stored options of type GlideRequestOptions: any other RequestOptions are first
        // copied onto a fresh GlideRequestOptions with apply.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

}
