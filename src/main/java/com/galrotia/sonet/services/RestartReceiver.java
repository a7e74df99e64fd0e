/*
 * On any broadcast, schedules a wake-up alarm that starts FirebaseTriggerService one second from
 * now and repeats every second.
 */
package com.galrotia.sonet.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RestartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("log.sonet.eac", "Received");
        long mNow = System.currentTimeMillis();
        Intent mIntent = new Intent(context.getApplicationContext(), FirebaseTriggerService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each receive,
        // so AlarmManager replaces the earlier alarm instead of adding a second one.
        PendingIntent mPendingIntent = PendingIntent.getService(context.getApplicationContext(), 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, mNow + 1000L, 1000L, mPendingIntent);
    }
}
