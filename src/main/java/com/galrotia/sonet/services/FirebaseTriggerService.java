/*
 * Service whose binder belongs to a process-wide SyncAdapter: onCreate creates the adapter once
 * under a lock, and onBind returns its sync binder.
 */
package com.galrotia.sonet.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

//doesnt do anything apart from used as a trigger with alarm manager
public class FirebaseTriggerService extends Service {

    /**
     * Static, so it outlives each service instance; it is kept apart from the adapter held by
     * ServiceSync.
     */
    private static SyncAdapter syncAdapter = null;
    private static final Object lock = new Object();

    @Override
    public void onCreate() {
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
