// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase messaging is not served, and
// there is no push service here): one pushed message, made by whoever hands it to a
// FirebaseMessagingService: its sender (e.g. "/topics/news") and its data.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final String mFrom;
    private final Map<String, String> mData;

    public RemoteMessage(String from, Map<String, String> data) {
        mFrom = from;
        mData = data;
    }

    public String getFrom() {
        return mFrom;
    }

    public Map<String, String> getData() {
        return mData;
    }
}
