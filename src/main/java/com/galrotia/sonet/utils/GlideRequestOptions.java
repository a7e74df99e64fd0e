/*
 * RequestOptions subclass whose fluent calls return GlideRequestOptions, so chains keep the
 * subclass type. Each base method is overridden to forward to a final typed method, and each typed
 * method calls the base version through super and casts the result. The casts hold only when the
 * base method returns this object or a copy of the same class. Callers holding the base type still
 * reach the typed path, because the overrides send each listed base call here first.
 */
package com.galrotia.sonet.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Priority;

public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    /**
     * Overrides must forward to the typed methods and never call their own names, since it is the
     * typed methods' super calls that end the chain.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions sizeMultiplier(float sizeMultiplier) {
        return this.setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions placeholder(int resourceId) {
        return this.setPlaceholder(resourceId);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions override(int width, int height) {
        return this.setOverride(width, height);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this.setDiskCacheStrategy(strategy);
    }

    /**
     * The raw Option and Object reach the generic setOption unchecked, so a value of the wrong
     * type for the option is not caught at compile time.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions set(com.bumptech.glide.load.Option option, Object value) {
        return this.setOption(option, value);
    }

    /**
     * A raw Transformation reaches setTransform, which expects Transformation<Bitmap>; a
     * transformation for another resource type compiles here unchecked.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions transform(Transformation transform) {
        return this.setTransform(transform);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions transforms(Transformation[] transforms) {
        return this.setTransforms(transforms);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions priority(Priority priority) {
        return this.setPriority(priority);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions skipMemoryCache(boolean skip) {
        return this.setSkipMemoryCache(skip);
    }

    /**
     * Merges the options set on the argument into this one and returns the typed result of
     * setApply.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.RequestOptions options) {
        return this.setApply(options);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return this.setDownsample(downsampleStrategy);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions format(com.bumptech.glide.load.DecodeFormat format) {
        return this.setFormatOption(format);
    }

    /**
     * setResourceClass takes any class through its wildcard parameter, so no check is made here
     * either.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class cls) {
        return this.setResourceClass(cls);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions onlyRetrieveFromCache(boolean onlyFromCache) {
        return this.setOnlyRetrieveFromCache(onlyFromCache);
    }

    /**
     * The copy is cast back to GlideRequestOptions, which needs super.clone to keep the runtime
     * class.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions clone() {
        return this.copyOptions();
    }

    /**
     * The no-argument shape methods from here on forward to the methods ending in Copy, which call
     * super.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions dontTransform() {
        return this.dontTransformCopy();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions dontAnimate() {
        return this.dontAnimateCopy();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions centerCrop() {
        return this.centerCropCopy();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions fitCenter() {
        return this.fitCenterCopy();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions centerInside() {
        return this.centerInsideCopy();
    }

    /**
     * Typed methods return GlideRequestOptions, so callers can chain them without casting.
     */
    public final GlideRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final GlideRequestOptions setSkipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    public final GlideRequestOptions setDownsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    public final GlideRequestOptions setPriority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public final GlideRequestOptions setPlaceholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    public final GlideRequestOptions setOnlyRetrieveFromCache(boolean onlyFromCache) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyFromCache);
    }

    public final GlideRequestOptions setOverride(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions setFormatOption(com.bumptech.glide.load.DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    public final GlideRequestOptions copyOptions() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * The type parameter ties the value to its option, checking them at compile time for direct
     * callers, unlike the raw set override.
     */
    public final <T> GlideRequestOptions setOption(com.bumptech.glide.load.Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    public final GlideRequestOptions setResourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    public final GlideRequestOptions setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    public final GlideRequestOptions dontTransformCopy() {
        return (GlideRequestOptions) super.dontTransform();
    }

    public final GlideRequestOptions dontAnimateCopy() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    public final GlideRequestOptions centerCropCopy() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public final GlideRequestOptions setTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @SafeVarargs
    public final GlideRequestOptions setTransforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transforms(transformations);
    }

    /**
     * GlideRequestBuilder and GlideRequestManager call this on a fresh instance to wrap foreign
     * options, getting a subclass object that carries the argument's settings.
     */
    public final GlideRequestOptions setApply(com.bumptech.glide.request.RequestOptions other) {
        return (GlideRequestOptions) super.apply(other);
    }

    public final GlideRequestOptions fitCenterCopy() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public final GlideRequestOptions centerInsideCopy() {
        return (GlideRequestOptions) super.centerInside();
    }
}
