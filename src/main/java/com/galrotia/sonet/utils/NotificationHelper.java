/*
 * Builds and posts one notification per call that, when tapped, opens HomeActivity in a fresh task
 * with the topic as an extra. On Android O and later it registers the channel first, which those
 * versions need before a notification on that channel can show.
 */
package com.galrotia.sonet.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galrotia.sonet.eac5.HomeActivity;
import com.galrotia.sonet.eac5.R;

public class NotificationHelper {

    /**
     * One channel ID serves every topic, so all notifications share one channel's settings.
     */
    private static final String CHANNEL_ID = "eac_channel_id";

    public void showNotification(Context context,String title, String body,String topic){
        Log.d("log.sonet.eac","HandlerTopic:"+topic);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(),CHANNEL_ID);
        Intent intent = new Intent(context.getApplicationContext(), HomeActivity.class);
        intent.putExtra("topic",topic);
        // NEW_TASK with CLEAR_TASK clears the task HomeActivity would join, so it starts on its
        // own and reads the topic anew.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A request code per topic gives each topic its own PendingIntent, so a tap opens its own topic.
        PendingIntent clickIntent = PendingIntent.getActivity(context, topic.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(clickIntent);
        builder.setSmallIcon(R.mipmap.ic_launcher_round);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setAutoCancel(true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,body, NotificationManager.IMPORTANCE_DEFAULT);
            if(notificationManager!=null){
                notificationManager.createNotificationChannel(channel);
            }
        }

        // The millisecond clock truncated to int gives each call a new ID, so notifications stack
        // instead of replacing each other unless two land in the same millisecond.
        notificationManager.notify((int)System.currentTimeMillis(),builder.build());

    }
}
