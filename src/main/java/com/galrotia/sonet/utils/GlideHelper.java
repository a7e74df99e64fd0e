/*
 * Entry points that return Glide's request manager cast to GlideRequestManager; the cast throws
 * ClassCastException unless Glide produced that subclass.
 */
package com.galrotia.sonet.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public final class GlideHelper {
    public static GlideRequestManager with(Context context) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(context);
    }

    public static GlideRequestManager with(FragmentActivity activity) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(activity);
    }
}
