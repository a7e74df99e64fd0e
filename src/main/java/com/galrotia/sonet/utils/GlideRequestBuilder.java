package com.galrotia.sonet.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.c.n;
import com.a.a.k;
import com.a.a.l;

/**
 * Typed builder; overrides route base methods to named ones so chained calls keep this type.
 */
public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {

    GlideRequestBuilder(com.a.a.e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        // When options are already the typed subclass they are updated in place; otherwise they
        // are wrapped first.
        if (this.a() instanceof GlideRequestOptions) {
            this.b = ((GlideRequestOptions) this.a()).setPlaceholder(resourceId);
        } else {
            // setApply copies existing options into a new typed instance so nothing already set is
            // lost.
            b = new GlideRequestOptions().setApply(this.b).setPlaceholder(resourceId);
        }
        return this;
    }

    /**
     * Same wrap-or-update rule as placeholder, applied to the Bitmap transforms.
     */
    public GlideRequestBuilder<TranscodeType> transform(n<Bitmap>... transformations) {
        if (this.a() instanceof GlideRequestOptions) {
            this.b = ((GlideRequestOptions) this.a()).setTransforms(transformations);
        } else {
            this.b = new GlideRequestOptions().setApply(this.b).setTransforms(transformations);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> applyOptions(com.a.a.g.e_2 options) {
        // The casts below hold because base methods return this builder or a copy of it.
        return (GlideRequestBuilder) super.a(options);
    }

    public GlideRequestBuilder<TranscodeType> setTransition(com.a.a.g.d_2<TranscodeType> options) {
        return (GlideRequestBuilder) super.a(options);
    }

    public GlideRequestBuilder<TranscodeType> loadModel(Object model) {
        return (GlideRequestBuilder) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder) super.a(string);
    }

    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        return (GlideRequestBuilder) super.b();
    }

    @Override
    public k a(com.a.a.g.e_2 options) {
        return this.applyOptions(options);
    }

    @Override
    public k a(com.a.a.g.d_2 options) {
        return this.setTransition(options);
    }

    @Override
    public k a(Object model) {
        return this.loadModel(model);
    }

    @Override
    public k a(String string) {
        return this.loadString(string);
    }

    @Override
    public k b() {
        return this.copyBuilder();
    }

    @Override
    public Object clone() {
        return this.copyBuilder();
    }
}
