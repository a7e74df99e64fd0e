package com.galrotia.sonet.services;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Token refresh is handled in MyFirebaseMessagingService.onNewToken, so nothing happens here.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
    }
}
