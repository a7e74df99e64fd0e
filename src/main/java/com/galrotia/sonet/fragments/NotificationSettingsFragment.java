package com.galrotia.sonet.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import com.galrotia.sonet.eac5.R;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * One switch per push topic; turning a switch on subscribes its topic, off unsubscribes it.
 */
public class NotificationSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Each entry is both a preference key in notification_settings and a push topic name.
     * HomeActivity matches the same strings in its topic extra.
     */
    private static final String[] TOPICS = {"news", "events", "opportunites"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.notification_settings);
        for (String topic : TOPICS) {
            // findPreference returns null for a key missing from the xml, so every topic needs a
            // preference there.
            findPreference(topic).setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header stays in the container underneath: cover it and keep its rows from taps.
        view.setBackgroundColor(Color.WHITE);
        view.setClickable(true);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value must be a Boolean, as a switch or checkbox gives. Returning true lets the
        // preference store the new state.
        if ((Boolean) newValue) {
            FirebaseMessaging.getInstance().subscribeToTopic(preference.getKey());
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(preference.getKey());
        }
        return true;
    }
}
