package com.galrotia.sonet.utils;

import okhttp3.OkHttpClient;

/**
 * Single place for building the HTTP client configuration.
 */
public class HttpClientFactory {
    // Builder with the platform's default certificate and hostname checks
    public static OkHttpClient.Builder createBuilder() {
        return new OkHttpClient.Builder();
    }
}
