package com.galrotia.sonet.utils;

import android.graphics.Bitmap;

import com.a.a.c.d.a.j;
import com.a.a.c.n;
import com.a.a.i_2;

/**
 * Typed options: each overridden base method forwards to a named setter so chained calls keep the
 * GlideRequestOptions type.
 */
public final class GlideRequestOptions extends com.a.a.g.e_2 implements Cloneable {
    @Override
    public com.a.a.g.e_2 a() {
        return this.copyOptions();
    }

    @Override
    public com.a.a.g.e_2 a(float sizeMultiplier) {
        return this.setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.a.a.g.e_2 a(int resourceId) {
        return this.setPlaceholder(resourceId);
    }

    @Override
    public com.a.a.g.e_2 a(int width, int height) {
        return this.setOverride(width, height);
    }

    @Override
    public com.a.a.g.e_2 a(j strategy) {
        return this.setDiskCacheStrategy(strategy);
    }

    @Override
    public com.a.a.g.e_2 a(com.a.a.c.j option, Object value) {
        return this.setOption(option, value);
    }

    @Override
    public com.a.a.g.e_2 a(n transform) {
        return this.setTransform(transform);
    }

    @Override
    public com.a.a.g.e_2 a(n[] transforms) {
        return this.setTransforms(transforms);
    }

    @Override
    public com.a.a.g.e_2 a(i_2 priority) {
        return this.setPriority(priority);
    }

    @Override
    public com.a.a.g.e_2 a(boolean skip) {
        return this.setSkipMemoryCache(skip);
    }

    @Override
    public com.a.a.g.e_2 a(com.a.a.g.e_2 options) {
        return this.setApply(options);
    }

    @Override
    public com.a.a.g.e_2 b(com.a.a.c.b.i downsampleStrategy) {
        return this.setDownsample(downsampleStrategy);
    }

    @Override
    public com.a.a.g.e_2 b(com.a.a.c.h format) {
        return this.setFormatOption(format);
    }

    @Override
    public com.a.a.g.e_2 b(Class cls) {
        return this.setResourceClass(cls);
    }

    @Override
    public com.a.a.g.e_2 b(boolean cacheable) {
        return this.setCacheable(cacheable);
    }

    @Override
    public Object clone() {
        return this.copyOptions();
    }

    @Override
    public com.a.a.g.e_2 d() {
        return this.dontTransformCopy();
    }

    @Override
    public com.a.a.g.e_2 e() {
        return this.dontAnimateCopy();
    }

    @Override
    public com.a.a.g.e_2 f() {
        return this.centerCropCopy();
    }

    @Override
    public com.a.a.g.e_2 g() {
        return this.fitCenterCopy();
    }

    @Override
    public com.a.a.g.e_2 h() {
        return this.centerInsideCopy();
    }

    /**
     * Each setter calls the base implementation and narrows its result; the casts hold because the
     * base returns this same subclass instance or its copy.
     */
    public final GlideRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    public final GlideRequestOptions setSkipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    public final GlideRequestOptions setDownsample(com.a.a.c.b.i strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public final GlideRequestOptions setPriority(i_2 priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public final GlideRequestOptions setPlaceholder(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    public final GlideRequestOptions setCacheable(boolean cacheable) {
        return (GlideRequestOptions) super.b(cacheable);
    }

    public final GlideRequestOptions setOverride(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public final GlideRequestOptions setFormatOption(com.a.a.c.h format) {
        return (GlideRequestOptions) super.b(format);
    }

    public final GlideRequestOptions copyOptions() {
        return (GlideRequestOptions) super.a();
    }

    /**
     * Generic value type T ties value to option, which the raw override above cannot check.
     */
    public final <T> GlideRequestOptions setOption(com.a.a.c.j<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions setResourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    public final GlideRequestOptions setDiskCacheStrategy(j diskCacheStrategy) {
        return (GlideRequestOptions) super.a(diskCacheStrategy);
    }

    public final GlideRequestOptions dontTransformCopy() {
        return (GlideRequestOptions) super.d();
    }

    public final GlideRequestOptions dontAnimateCopy() {
        return (GlideRequestOptions) super.e();
    }

    public final GlideRequestOptions centerCropCopy() {
        return (GlideRequestOptions) super.f();
    }

    /**
     * Transform setters accept only Bitmap transformations.
     */
    public final GlideRequestOptions setTransform(n<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    /**
     * SafeVarargs is allowed because the method is final and only passes the array on.
     */
    @SafeVarargs
    public final GlideRequestOptions setTransforms(n<Bitmap>... transformations) {
        return (GlideRequestOptions) super.a(transformations);
    }

    public final GlideRequestOptions setApply(com.a.a.g.e_2 other) {
        return (GlideRequestOptions) super.a(other);
    }

    public final GlideRequestOptions fitCenterCopy() {
        return (GlideRequestOptions) super.g();
    }

    public final GlideRequestOptions centerInsideCopy() {
        return (GlideRequestOptions) super.h();
    }
}
