/*
 * Robolectric tests of the events page and the regional news page of HomeActivity. Before each
 * test, setUp resets the app, puts an events JSON reply and an RSS feed into a fresh folder and
 * starts StandIn on it. Each test waits for a list to fill, checks the row texts, taps a row and
 * then builds the detail activity from the intent HomeActivity started. The regional news test
 * also checks that loading waits until its page is shown and that a refresh fetches again.
 */
package com.galrotia.sonet;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrotia.sonet.eac5.EventDetailActivity;
import com.galrotia.sonet.eac5.HomeActivity;
import com.galrotia.sonet.eac5.OtherNewArticleDetailsActivity;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.fragments.OtherNewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsAndRegionalNewsTest {

    /**
     * Two events. The first spans 86400 seconds, one day, so its start and end dates fall on
     * consecutive days. The second starts and ends at the same second. The first description holds
     * bold markup.
     */
    static final String EVENTS = "[{\"title\":\"Summit\",\"description\":\"<b>Heads of state</b>\","
            + "\"startTimeStamp\":1700049600,\"endTimeStamp\":1700136000},"
            + "{\"title\":\"Trade fair\",\"description\":\"Stands\",\"startTimeStamp\":1700049600,"
            + "\"endTimeStamp\":1700049600}]";
    static final String FEED_PATH = "2456-2456-view-asFeed-ee50ec/index.xml";
    /**
     * Two RSS items, and only the first has a guid. The first item's title, description and link
     * are later read back from the detail page.
     */
    static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>"
            + "<title>Regional</title><link>https://feed.example</link>"
            + "<item><title>Rail link opens</title><description>Trains run</description>"
            + "<link>https://feed.example/rail</link><guid>1</guid></item>"
            + "<item><title>Ports busy</title><description>Ships wait</description>"
            + "<link>https://feed.example/ports</link></item></channel></rss>";

    private File folder;

    @Before
    public void setUp() throws Exception {
        StandIn.resetApp();
        folder = StandIn.folder();
        StandIn.put(folder, "api/events", EVENTS);
        StandIn.put(folder, FEED_PATH, FEED);
        // The folder is filled before start, so the first fetch made during activity setup finds
        // both replies.
        StandIn.start(folder);
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, because JUnit runs @After either way.
        StandIn.stop();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eventsListsTheServersEventsAndOpensOneOnTap() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.events_recycler);
        // The rows appear only after the fetch completes, so the test waits until both event rows
        // are laid out before reading them.
        StandIn.await(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("Summit", text(first, R.id.title));
        assertEquals("Wed, Nov 15, 2023", text(first, R.id.start_date));
        assertEquals("Thu, Nov 16, 2023", text(first, R.id.end_date));

        first.findViewById(R.id.item_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        View detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        assertEquals("Summit", text(detail, R.id.event_title));
        // The reply wraps this text in <b>, and the expected text has no tags, so the detail page
        // must render the markup rather than show it.
        assertEquals("Heads of state", text(detail, R.id.event_description));
    }

    @Test
    public void anEmptyEventsReplyShowsNoErrorPanel() throws Exception {
        // Replaces the setUp events reply with an empty body before the activity fetches it.
        StandIn.put(folder, "api/events", "");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.events_swipe_refresh_layout);
        StandIn.await(() -> !swipe.isRefreshing());
        // Waits a further 300 ms after the spinner stops, so any late visibility change happens
        // before the panel is checked to stay hidden.
        StandIn.settle(300);
        assertEquals(View.GONE, activity.findViewById(R.id.events_not_found_container).getVisibility());
    }

    @Test
    public void regionalNewsLoadsWhenItsPageShowsRefreshesAndOpensAnItem() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // At page 1 the pager has already created the neighbouring page 2, so its list exists, yet
        // it must have no adapter: the load waits until that page is current.
        pager.setCurrentItem(1);
        StandIn.settle(200);
        RecyclerView list = activity.findViewById(R.id.other_news_recycler_view);
        assertNull(list.getAdapter());

        pager.setCurrentItem(2);
        StandIn.await(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("Rail link opens", text(first, R.id.other_news_title));
        // The expected RL is made of the first letters of the title's first two words,
        // upper-cased.
        assertEquals("RL", text(first, R.id.other_news_initials));

        // Renames the second item in the feed and then calls onRefresh directly, as a pull-down
        // would. Waiting for the new title proves that the refresh fetched again.
        StandIn.put(folder, FEED_PATH, FEED.replace("Ports busy", "Roads built"));
        StandIn.page(activity, OtherNewsFragment.class).onRefresh();
        StandIn.await(() -> list.getChildCount() == 2
                && "Roads built".equals(text(list.getChildAt(1), R.id.other_news_title)));

        // The first item is unchanged by the refresh, and its title, description and link must
        // reach the detail activity through the intent.
        list.getChildAt(0).findViewById(R.id.item_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        View detail = Robolectric.buildActivity(OtherNewArticleDetailsActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        assertEquals("Rail link opens", text(detail, R.id.details_title));
        assertEquals("Trains run", text(detail, R.id.details_description));
        assertEquals("https://feed.example/rail", text(detail, R.id.details_link));
    }
}
