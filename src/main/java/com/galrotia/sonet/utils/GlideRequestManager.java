/*
 * Glide RequestManager that makes every builder a GlideRequestBuilder and always stores its
 * default options as GlideRequestOptions. as() is where builders are created. asBitmap, asDrawable
 * and load(String) are routed to typed twins that call super and cast, and those casts need
 * super's result to come from the overridden as().
 */
package com.galrotia.sonet.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> createRequestBuilder(Class<ResourceType> resourceClass) {
        // Creates a builder for any resource class, sharing this manager's Glide instance and
        // context.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    public GlideRequestBuilder<Bitmap> asBitmapBuilder() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    public GlideRequestBuilder<Drawable> asDrawableBuilder() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> loadDrawable(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Options of the base type are merged into a fresh GlideRequestOptions, so the stored
            // options are always the subclass.
            super.setRequestOptions((new GlideRequestOptions()).setApply(toSet));
        }

    }

    @Override
    public RequestBuilder load(String string) {
        // Dispatches through loadDrawable, which calls super.load; calling load here again would
        // recurse.
        return this.loadDrawable(string);
    }

    @Override
    public RequestBuilder asBitmap() {
        return this.asBitmapBuilder();
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        return this.createRequestBuilder(resourceClass);
    }

    @Override
    public RequestBuilder asDrawable() {
        return this.asDrawableBuilder();
    }
}
