/*
 * Hands the sync framework the binder of one SyncAdapter, which every instance of this service
 * shares and which is built lazily in onCreate.
 */
package com.galrotia.sonet.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ServiceSync extends Service {

    private static final Object lock = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("log.sonet.eac", "onCreate ServiceSync");
        // The lock stops two concurrent onCreate calls from each building an adapter, and the null
        // check makes later creations reuse the first adapter.
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("log.sonet.eac","onBind ServiceSync");
        return syncAdapter.getSyncAdapterBinder();
    }
}
