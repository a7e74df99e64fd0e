package com.galrotia.sonet.cache;

import android.content.Context;

import com.galrotia.sonet.data.CacheCallback;

import java.util.concurrent.ExecutionException;

public class CacheManager {

    /**
     * One week in seconds: 7 × 24 × 60 × 60 = 604800.
     */
    private long maxAgeSeconds = 7 * 24 * 60 * 60;

    public <T> void configureCache(Context context, T data, CacheCallback cachCallback) {
        ApiClient apiClient = new ApiClient.ClientBuilder<>("https://backend.example",
                context, true, data).build();

        try {
            // get() blocks the calling thread until the connectivity check finishes.
            boolean isConnected = new NetworkCheckTask().execute().get();
            if (isConnected) {
                apiClient.postAuthorized("public, max-age=" + maxAgeSeconds);
                // Online: the request may go to the server and the reply is cacheable for a week.
                cachCallback.onCacheHit();
            } else {
                // Offline: callback fires before the request, which may only be served from cache.
                cachCallback.onCacheMiss();
                apiClient.postAuthorized("public, only-if-cached");
            }

        } catch (InterruptedException | ExecutionException e) {
            // A failed or interrupted check is handled as offline.
            cachCallback.onCacheMiss();
            apiClient.postAuthorized("public, only-if-cached");
        }
    }

    public <T> void startOnlineRequest(Context context, T data) {
        ApiClient apiClient = new ApiClient.ClientBuilder<>("https://backend.example", context,
                true, data).build();

        apiClient.fetchAll();
    }

    public <T> void startOfflineRequest(Context context, T data) {
        ApiClient apiClient = new ApiClient.ClientBuilder<>("https://backend.example",
                context, true, data).build();

        apiClient.deleteAll();
    }

    public <T> void applyNetworkPolicy(Context context, T data) {
        ApiClient apiClient = new ApiClient.ClientBuilder<>("https://www.theeastafrican.co.ke/",
                context, false, data).build();

        try {
            boolean isConnected = new NetworkCheckTask().execute().get();
            if (isConnected) {
                // no-cache forces the reply to be revalidated with the server when online.
                apiClient.fetchById("no-cache");
            } else {
                apiClient.fetchById("public, only-if-cached");
            }

        } catch (InterruptedException | ExecutionException e) {
            // A failed check falls back to cache only.
            apiClient.fetchById("public, only-if-cached");
        }
    }


}
