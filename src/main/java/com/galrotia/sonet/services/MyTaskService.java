/*
 * Google Play services task service; each run starts HomeActivity and logs that the task ran.
 */
package com.galrotia.sonet.services;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.galrotia.sonet.eac5.HomeActivity;

public class MyTaskService extends GcmTaskService {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("log.sonet.eac","Task created");
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        Intent intent = new Intent(this,HomeActivity.class);
        // A service has no task of its own to start an activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        Log.d("log.sonet.eac","Running gcm task");

        // No outcome of the activity start is checked before this value is returned.
        return 0;
    }
}
