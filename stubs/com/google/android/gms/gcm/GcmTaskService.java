// Stand-in for com.google.android.gms.gcm.GcmTaskService (Play services GCM is not served, and there
// is no scheduler behind it here): the Service whose onRunTask a scheduler calls for each task run.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
