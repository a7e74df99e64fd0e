package com.galrotia.sonet.utils;

import c.x;

/**
 * Single place for building the HTTP client configuration.
 */
public class HttpClientFactory {
    // Builder with the platform's default certificate and hostname checks
    public static x.a_2 createBuilder() {
        return new x.a_2();
    }
}
