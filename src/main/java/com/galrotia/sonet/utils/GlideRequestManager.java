package com.galrotia.sonet.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.m;
import com.a.a.k;
import com.a.a.l;

/**
 * Request manager producing GlideRequestBuilder instances instead of the base builder.
 */
public class GlideRequestManager extends l {
    public GlideRequestManager(com.a.a.e_2 glide, com.a.a.d.h lifecycle, m requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> createRequestBuilder(Class<ResourceType> resourceClass) {
        // Passes the glide instance and context held by the base class.
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    public GlideRequestBuilder<Bitmap> asBitmapBuilder() {
        return (GlideRequestBuilder) super.f();
    }

    public GlideRequestBuilder<Drawable> asDrawableBuilder() {
        return (GlideRequestBuilder) super.g();
    }

    public GlideRequestBuilder<Drawable> loadDrawable(String string) {
        return (GlideRequestBuilder) super.a(string);
    }

    @Override
    protected void a(com.a.a.g.e_2 toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.a(toSet);
        } else {
            // setApply keeps every value from toSet while changing the type.
            super.a((new GlideRequestOptions()).setApply(toSet));
        }

    }

    @Override
    public k a(String string) {
        return this.loadDrawable(string);
    }

    @Override
    public k f() {
        return this.asBitmapBuilder();
    }

    @Override
    public k a(Class resourceClass) {
        return this.createRequestBuilder(resourceClass);
    }

    @Override
    public k g() {
        return this.asDrawableBuilder();
    }
}
