// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase messaging is not
// served, and there is no push service here): the Service that a push service hands messages and
// new tokens to. Both callbacks do nothing unless overridden.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
