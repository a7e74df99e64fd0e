/*
 * Forwards Glide's module callbacks to a single MyAppGlideModule and gives Glide a factory for its
 * request managers. The setup calls all reach the same wrapped instance, made once with this
 * object, so options, components and the manifest-parsing choice all come from one place.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.galrotia.sonet.utils.GlideRequestManager;
import com.galrotia.sonet.utils.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module, found by Glide under this name: it wraps MyAppGlideModule and makes
 * Glide build GlideRequestManager, the type GlideHelper hands out.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * Created once per module object, and every forwarded call below goes to this same instance.
     */
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no manifest-declared module. Whether manifest modules are parsed
        // at all is decided by the wrapped module above.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide builds every request manager through this factory, so each one it hands out is a
        // GlideRequestManager rather than a plain RequestManager.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle,
                                        RequestManagerTreeNode treeNode, Context context) {
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
