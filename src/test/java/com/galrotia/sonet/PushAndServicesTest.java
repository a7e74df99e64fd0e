/*
 * Tests the push and background parts. MyFirebaseMessagingService must turn messages into
 * notifications whose tap opens HomeActivity at the page of the message's topic, and must
 * subscribe topics when it gets a new token. The file also covers MyTaskService, the boot
 * receiver's repeating alarm and the binders handed out by the sync services. push posts a message
 * straight to the service and finds the notification it added by comparing the manager's list
 * before and after. tap builds HomeActivity from the notification's saved intent and reads the
 * pager's current page.
 */
package com.galrotia.sonet;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.view.ViewPager;

import com.galrotia.sonet.eac5.HomeActivity;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.services.AuthenticatorService;
import com.galrotia.sonet.services.FirebaseTriggerService;
import com.galrotia.sonet.services.MyFirebaseMessagingService;
import com.galrotia.sonet.services.MyTaskService;
import com.galrotia.sonet.services.RestartReceiver;
import com.galrotia.sonet.services.ServiceSync;
import com.google.android.gms.gcm.TaskParams;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushAndServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.resetApp();
    }

    /** Posts a push and returns the one notification it adds to those already shown. */
    private Notification push(String from, String title, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("message", message);
        data.put("title", title);
        ShadowNotificationManager manager = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        List<Notification> before = manager.getAllNotifications();
        // onMessageReceived is called directly with a RemoteMessage built from the sender topic
        // and the data map.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(from, data));
        List<Notification> added = new ArrayList<>(manager.getAllNotifications());
        added.removeAll(before);
        // Exactly one notification must be new after each push.
        assertEquals(1, added.size());
        return added.get(0);
    }

    /** Taps the notification and returns the page HomeActivity opens at. */
    private int tap(Notification notification) {
        // The saved intent is what a tap would start. It must target HomeActivity, which reads it
        // during setup.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        return ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem();
    }

    @Test
    public void eachNotificationOpensThePageOfItsOwnTopic() {
        Notification news = push("/topics/news", "Summit opens", "Leaders meet");
        Notification events = push("/topics/events", "Fair", "Stands");
        Notification opportunities = push("/topics/opportunites", "Jobs", "Apply");
        Notification unknown = push("/topics/weather", "Rain", "Showers");
        assertEquals("Summit opens", shadowOf(news).getContentTitle().toString());
        assertEquals("Leaders meet", shadowOf(news).getContentText().toString());
        // Topics map to pages: news to 0, events to 1 and opportunites to 3. Any other topic, such
        // as weather, falls back to page 0.
        assertEquals(0, tap(news));
        assertEquals(1, tap(events));
        assertEquals(3, tap(opportunities));
        assertEquals(0, tap(unknown));
    }

    @Test
    public void aNewTokenSubscribesTheThreeTopics() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token");
        // Uses containsAll rather than equals, so other subscriptions may exist as long as these
        // three topic names are among them.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics()
                .containsAll(new HashSet<>(Arrays.asList("news", "events", "opportunites"))));
    }

    @Test
    public void theScheduledTaskOpensHomeActivity() {
        MyTaskService service = Robolectric.setupService(MyTaskService.class);
        // 0 is the GcmNetworkManager success result, and starting HomeActivity is the only other
        // effect checked.
        assertEquals(0, service.onRunTask(new TaskParams()));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bootSetsTheRepeatingAlarmThatStartsTheTriggerService() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // First checks that the manifest registers RestartReceiver for the boot-completed
        // broadcast, then calls onReceive directly with that intent.
        assertTrue(context.getPackageManager().queryBroadcastReceivers(boot, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(RestartReceiver.class.getName())));
        new RestartReceiver().onReceive(context, boot);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The alarm repeats every 1000 ms, and its pending intent starts FirebaseTriggerService.
        assertEquals(1000L, alarm.getIntervalMs());
        assertEquals(FirebaseTriggerService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void syncServicesHandOutTheirBinders() throws Exception {
        IBinder authenticator = Robolectric.setupService(AuthenticatorService.class).onBind(new Intent());
        assertNotNull(authenticator);
        // The descriptor shows that the service hands out an account authenticator binder.
        assertEquals("android.accounts.IAccountAuthenticator", authenticator.getInterfaceDescriptor());

        IBinder sync = Robolectric.setupService(ServiceSync.class).onBind(new Intent());
        assertEquals("android.content.ISyncAdapter", sync.getInterfaceDescriptor());
        // A second ServiceSync instance returns the very same binder, so one adapter is shared
        // instead of one being made per service.
        assertSame(sync, Robolectric.setupService(ServiceSync.class).onBind(new Intent()));
        IBinder trigger = Robolectric.setupService(FirebaseTriggerService.class).onBind(new Intent());
        // FirebaseTriggerService also answers with a sync adapter binder.
        assertEquals("android.content.ISyncAdapter", trigger.getInterfaceDescriptor());
    }
}
