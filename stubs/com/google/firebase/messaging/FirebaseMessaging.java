// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase messaging is not served,
// and there is no push service here): records the topics the app subscribes to, so they can be
// read back.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseMessaging {

    private static final FirebaseMessaging sInstance = new FirebaseMessaging();

    private final Set<String> mTopics = ConcurrentHashMap.newKeySet();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return sInstance;
    }

    public void subscribeToTopic(String topic) {
        // Any topic name is kept here, where Firebase rejects invalid ones.
        mTopics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        mTopics.remove(topic);
    }

    /** A copy of the topics subscribed to now. */
    public Set<String> getSubscribedTopics() {
        return new HashSet<>(mTopics);
    }
}
