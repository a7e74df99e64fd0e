/*
 * Reports whether a news request went online or used cache.
 */
package com.galrotia.sonet.data;

public interface CacheCallback {
    void onOnline();

    void onOffline();
}
