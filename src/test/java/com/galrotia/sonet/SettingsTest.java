/*
 * Robolectric tests of the settings screen: setUp builds a fresh AppSettingsActivity for each
 * test, and shown() reads whatever the support FragmentManager holds in settings_container. Each
 * test clicks a row, runs the main looper with StandIn.settle(0) so the posted fragment
 * transaction takes effect, and then checks the fragment and action bar title. The notification
 * page is held by the platform FragmentManager instead, so the second test reads it there and
 * checks the topic set that FirebaseMessaging records.
 */
package com.galrotia.sonet;

import android.preference.SwitchPreference;

import com.galrotia.sonet.eac5.AppSettingsActivity;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.fragments.AboutFragment;
import com.galrotia.sonet.fragments.NotificationSettingsFragment;
import com.galrotia.sonet.fragments.SettingsHeaderFragment;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private AppSettingsActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
    }

    private Object shown() {
        // Gives null when the container is empty, so the instanceof checks fail the test rather
        // than throw.
        return activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    @Test
    public void aboutOpensOverTheHeaderAndBackReturns() {
        assertTrue(shown() instanceof SettingsHeaderFragment);
        assertEquals("Settings", activity.getSupportActionBar().getTitle());

        activity.findViewById(R.id.about_layout).performClick();
        // settle(0) still idles the main looper once for 20 ms of its clock before the time check
        // ends it, which is enough to commit the transaction the click posted.
        StandIn.settle(0);
        assertTrue(shown() instanceof AboutFragment);
        assertEquals("About", activity.getSupportActionBar().getTitle());

        activity.onBackPressed();
        StandIn.settle(0);
        assertTrue(shown() instanceof SettingsHeaderFragment);
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aNotificationSwitchUnsubscribesAndSubscribesItsTopic() {
        activity.findViewById(R.id.notification_layout).performClick();
        StandIn.settle(0);
        // Looked up through the platform FragmentManager, not the support one that shown() reads.
        NotificationSettingsFragment settings = (NotificationSettingsFragment)
                activity.getFragmentManager().findFragmentById(R.id.settings_container);
        SwitchPreference events = (SwitchPreference) settings.findPreference("events");
        // The listener is called directly with the new value, so no switch view has to be found or
        // clicked.
        events.getOnPreferenceChangeListener().onPreferenceChange(events, false);
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("events"));
        events.getOnPreferenceChangeListener().onPreferenceChange(events, true);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("events"));

        // Back pops the platform back stack first (Activity.onBackPressed); Robolectric's shadow of
        // that method only finishes the activity, so the pop is done as the platform does it.
        activity.getFragmentManager().popBackStackImmediate();
        // After the pop the platform container is empty, while the support header fragment is
        // still in place.
        assertNull(activity.getFragmentManager().findFragmentById(R.id.settings_container));
        assertTrue(shown() instanceof SettingsHeaderFragment);
    }
}
