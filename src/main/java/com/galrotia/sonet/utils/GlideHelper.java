package com.galrotia.sonet.utils;

import android.content.Context;
import android.support.v4.app.j;

/**
 * Entry points returning this app's typed request manager.
 */
public final class GlideHelper {
    public static GlideRequestManager with(Context context) {
        // The cast holds only if the generated module installs GlideRequestManager.
        return (GlideRequestManager) com.a.a.e_2.b(context);
    }

    public static GlideRequestManager with(j fragment) {
        return (GlideRequestManager) com.a.a.e_2.a(fragment);
    }
}
