/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a local notification, passing
 * the title and message data fields and the sender topic to NotificationHelper. When Firebase
 * issues a new registration token, it subscribes the app to three fixed topics so that topic
 * messages keep arriving.
 */
package com.galrotia.sonet.services;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galrotia.sonet.utils.NotificationHelper;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public MyFirebaseMessagingService(){
        Log.d("log.sonet.eac","Service started");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if (remoteMessage != null) {
            Map<String, String> data = remoteMessage.getData();
            // Either field is null when the payload lacks that key, and the null is passed on as
            // is.
            String title = data.get("title");
            String message = data.get("message");
            // For a topic message getFrom looks like "/topics/news", which gives "news"; any other
            // sender string passes through with only its "/topics/" parts removed.
            String topic = remoteMessage.getFrom().replaceAll("/topics/","");
            Log.d("log.sonet.eac","Topic:"+topic);
            NotificationHelper notificationHelper = new NotificationHelper();
            notificationHelper.showNotification(getApplicationContext(),title,message,topic);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d("log.sonet.eac","Firebase on task removed");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        subscribeToTopics();
    }

    private void subscribeToTopics(){
        FirebaseMessaging.getInstance().subscribeToTopic("events");
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        FirebaseMessaging.getInstance().subscribeToTopic("opportunites");
    }
}
