/*
 * Builds a fresh API client for each request and, for news and the feed, picks a Cache-Control
 * header from a connectivity check. The check runs through NetworkCheckTask, and the caller waits
 * on its result with get(), so the calling thread blocks until it finishes. When the check reports
 * no connection, or fails or is interrupted, the request asks for cached data only. Careers and
 * events skip the check and send no Cache-Control value. Responses go to the generic callback
 * handed to the client builder, and only the news request also reports online or offline through
 * CacheCallback.
 */
package com.galrotia.sonet.cache;

import android.content.Context;

import com.galrotia.sonet.data.CacheCallback;

import java.util.concurrent.ExecutionException;

public class CacheManager {

    /**
     * One week in seconds (7 × 24 × 60 × 60 = 604800), sent as the max-age directive on online
     * news requests.
     */
    private long maxAgeSeconds = 7 * 24 * 60 * 60;

    public <T> void requestNews(Context context, T callback, CacheCallback cacheCallback) {
        ApiClient apiClient = new ApiClient.ClientBuilder<>("https://backend.example",
                context, true, callback).build();

        try {
            boolean isConnected = new NetworkCheckTask().execute().get();
            if (isConnected) {
                // When online, cached news may be reused for up to maxAgeSeconds before it is
                // fetched again.
                apiClient.fetchNews("public, max-age=" + maxAgeSeconds);
                cacheCallback.onOnline();
            } else {
                // When offline, the listener is told before the fetch starts, while the online
                // branch reports after starting the fetch.
                cacheCallback.onOffline();
                apiClient.fetchNews("public, only-if-cached");
            }

        } catch (InterruptedException | ExecutionException e) {
            // A check that throws is handled like a lost connection, so news is served from cache
            // only.
            cacheCallback.onOffline();
            apiClient.fetchNews("public, only-if-cached");
        }
    }

    public <T> void requestCareers(Context context, T callback) {
        ApiClient apiClient = new ApiClient.ClientBuilder<>("https://backend.example", context,
                true, callback).build();

        apiClient.fetchCareers();
    }

    public <T> void requestEvents(Context context, T callback) {
        ApiClient apiClient = new ApiClient.ClientBuilder<>("https://backend.example",
                context, true, callback).build();

        apiClient.fetchEvents();
    }

    public <T> void requestFeed(Context context, T callback) {
        // The feed uses its own base URL and passes false where the other requests pass true.
        ApiClient apiClient = new ApiClient.ClientBuilder<>("https://www.theeastafrican.co.ke/",
                context, false, callback).build();

        try {
            boolean isConnected = new NetworkCheckTask().execute().get();
            if (isConnected) {
                // no-cache makes any cached feed be revalidated with the server before use, unlike
                // the one-week max-age used for news.
                apiClient.fetchFeed("no-cache");
            } else {
                apiClient.fetchFeed("public, only-if-cached");
            }

        } catch (InterruptedException | ExecutionException e) {
            // A failed check falls back to the cache-only feed, the same as the offline branch.
            apiClient.fetchFeed("public, only-if-cached");
        }
    }


}
