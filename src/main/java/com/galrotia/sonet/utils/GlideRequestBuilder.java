/*
 * Glide RequestBuilder that keeps GlideRequestOptions as its options and returns
 * GlideRequestBuilder from its fluent calls. placeholder and transform turn foreign options into
 * GlideRequestOptions before changing them. Each base fluent method is overridden to call a typed
 * twin, and each twin calls super, so a call resolves in two steps; a twin that called the
 * overridden name would recurse forever.
 */
package com.galrotia.sonet.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders are created from this package, as
     * GlideRequestManager.createRequestBuilder does.
     */
    GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (this.getMutableOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) this.getMutableOptions()).setPlaceholder(resourceId);
        } else {
            // Merges the current options into a fresh GlideRequestOptions through setApply, so
            // earlier settings survive before the placeholder is added.
            requestOptions = new GlideRequestOptions().setApply(this.requestOptions).setPlaceholder(resourceId);
        }
        return this;
    }

    /**
     * Same two-way choice as placeholder: set on existing GlideRequestOptions, or else merge the
     * current options into a new one first.
     */
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        if (this.getMutableOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) this.getMutableOptions()).setTransforms(transformations);
        } else {
            this.requestOptions = new GlideRequestOptions().setApply(this.requestOptions).setTransforms(transformations);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> applyOptions(com.bumptech.glide.request.RequestOptions options) {
        // The cast assumes super.apply returns this builder or a builder of the same class.
        return (GlideRequestBuilder) super.apply(options);
    }

    public GlideRequestBuilder<TranscodeType> setListener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder) super.listener(listener);
    }

    public GlideRequestBuilder<TranscodeType> loadModel(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public RequestBuilder apply(com.bumptech.glide.request.RequestOptions options) {
        return this.applyOptions(options);
    }

    @Override
    public RequestBuilder listener(com.bumptech.glide.request.RequestListener listener) {
        return this.setListener(listener);
    }

    @Override
    public RequestBuilder load(Object model) {
        return this.loadModel(model);
    }

    @Override
    public RequestBuilder load(String string) {
        return this.loadString(string);
    }

    @Override
    public RequestBuilder clone() {
        return this.copyBuilder();
    }
}
