/*
 * Adds no options or components, overriding nothing from AppGlideModule.
 */
package com.galrotia.sonet.utils;

public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
