// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (Firebase instance id is not
// served, and there is no push service here): the Service told of a refreshed token; by default it
// does nothing.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
