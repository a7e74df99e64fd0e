/*
 * Exposes an AccountAuthenticator to the system: onCreate builds it, and onBind returns its
 * binder, which works because Android runs onCreate before any bind.
 */
package com.galrotia.sonet.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AuthenticatorService extends Service {

    private AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        Log.d("log.sonet.eac", "onCreate");
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("log.sonet.eac", "onBind");
        return authenticator.getIBinder();
    }
}
