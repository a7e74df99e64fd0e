/*
 * Tests the opportunity pages 3 to 7 of the home pager, one page per kind, and the local store
 * those pages read from. The careers reply is built with deadlines relative to the current time:
 * every kind in KINDS gets one open item and one expired item. Each page must therefore show just
 * its open item, and the action bar subtitle must count the five open items. Pages are reached by
 * swiping step by step. Some tests then stop StandIn and reset the app to show that reopening uses
 * stored items. The last test drives DatabaseHandler directly through its observable item list.
 */
package com.galrotia.sonet;

import android.arch.lifecycle.Observer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrotia.sonet.eac5.HomeActivity;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.eac5.ViewCareerAndOpportunityActivity;
import com.galrotia.sonet.fragments.ConsultancyFragment;
import com.galrotia.sonet.models.CareerAndOpportunity;
import com.galrotia.sonet.models.Opportunity;
import com.galrotia.sonet.models.User;
import com.galrotia.sonet.utils.DatabaseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpportunitiesTest {

    /**
     * Kind ids in page order: pages 3 to 7 show kinds 1, 2, 3, 8 and 9.
     */
    private static final int[] KINDS = {1, 2, 3, 8, 9};

    private File folder;

    @Before
    public void setUp() throws Exception {
        StandIn.resetApp();
        folder = StandIn.folder();
        StandIn.put(folder, "api/careers", careers());
        StandIn.start(folder);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** For each kind an open item titled "Open <kind>" and an expired one titled "Closed <kind>". */
    static String careers() {
        // Deadlines are in seconds, like the reply's deadLine field, so the milliseconds are
        // divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        StringBuilder json = new StringBuilder("[");
        for (int kind : KINDS) {
            // An open item takes the kind as its id and a deadline 30 days ahead (30 × 86400 s).
            // Its closed twin takes 100 + kind, for example 103, and a deadline one day past.
            json.append(career(kind, "Open " + kind, now + 30 * 86400)).append(',')
                    .append(career(100 + kind, "Closed " + kind, now - 86400)).append(',');
        }
        // Every item is followed by a comma, so the last comma is overwritten by the closing
        // bracket. Five kinds give ten items.
        json.setCharAt(json.length() - 1, ']');
        return json.toString();
    }

    private static String career(int id, String title, long deadLine) {
        // oid is id % 100, so open item 3 and closed item 103 both belong to kind 3, and so does
        // the later item 203.
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"description\":\"<p>About " + title
                + "</p>\",\"deadLine\":" + deadLine + ",\"opportunity\":{\"oid\":" + (id % 100)
                + ",\"name\":\"Kind\"},\"user\":{\"uid\":7,\"email\":\"hr@example.org\"}}";
    }

    /** Opens the home screen and swipes to the given page, one page at a time as a person does. */
    private static HomeActivity openPage(int page) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        swipeTo(activity, page);
        return activity;
    }

    private static void swipeTo(HomeActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        while (pager.getCurrentItem() != page) {
            // Steps one page at a time towards the target in either direction, settling 100 ms
            // each time, so every page in between is shown on the way, as in a swipe.
            pager.setCurrentItem(pager.getCurrentItem() + (page > pager.getCurrentItem() ? 1 : -1));
            StandIn.settle(100);
        }
    }

    private static void assertShowsOnly(HomeActivity activity, int listId, String title) {
        RecyclerView list = activity.findViewById(listId);
        // Waits for the first row and then 300 ms more, so a late expired row would appear before
        // the count of exactly one is checked.
        StandIn.await(() -> list.getChildCount() > 0);
        StandIn.settle(300);
        assertEquals(1, list.getChildCount());
        assertEquals(title, ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Each of the five kinds has one open item, so the subtitle reads 5 whichever page is
        // open.
        assertEquals("5 open opportunities", activity.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void jobOpportunitiesShowOnlyOpenJobsAndOpenTheDetailsPage() {
        HomeActivity activity = openPage(3);
        assertShowsOnly(activity, R.id.car_opp_recycler, "Open 1");

        RecyclerView list = activity.findViewById(R.id.car_opp_recycler);
        list.getChildAt(0).findViewById(R.id.see_more_button).performClick();
        ViewCareerAndOpportunityActivity details = Robolectric.buildActivity(ViewCareerAndOpportunityActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Job Opportunity", details.getSupportActionBar().getTitle());
        assertEquals("Open 1", ((TextView) details.findViewById(R.id.career_title)).getText().toString());
        // Only the first ten characters are compared, because the date after them depends on the
        // current time.
        assertEquals("Deadline: ", ((TextView) details.findViewById(R.id.career_deadline)).getText().toString().substring(0, 10));
        assertEquals("About Open 1", ((TextView) details.findViewById(R.id.career_description)).getText().toString().trim());
    }

    @Test
    public void tendersShowOnlyOpenTendersAgainAfterSwipingFarAwayAndBack() {
        HomeActivity activity = openPage(4);
        assertShowsOnly(activity, R.id.tender_recycler, "Open 2");
        // Going four pages away and back makes the pager pass the tender page again, and its list
        // must still hold only the open tender.
        swipeTo(activity, 8);
        swipeTo(activity, 4);
        assertShowsOnly(activity, R.id.tender_recycler, "Open 2");
    }

    @Test
    public void consultanciesShowOnlyOpenConsultancies() {
        assertShowsOnly(openPage(5), R.id.consultancy_recycler, "Open 3");
    }

    @Test
    public void consultanciesFetchedOnRefreshAreKeptForTheNextOpen() throws Exception {
        HomeActivity activity = openPage(5);
        assertShowsOnly(activity, R.id.consultancy_recycler, "Open 3");
        // A consultancy with id 203, so oid 3, due in one day. It is added to the array by
        // replacing the closing bracket, the only ']' in the generated JSON.
        String added = career(203, "New 3", System.currentTimeMillis() / 1000 + 86400);
        StandIn.put(folder, "api/careers", careers().replace("]", "," + added + "]"));
        StandIn.page(activity, ConsultancyFragment.class).onRefresh();
        RecyclerView list = activity.findViewById(R.id.consultancy_recycler);
        StandIn.await(() -> list.getChildCount() == 2);
        StandIn.settle(300);
        // Once the refreshed list shows both open consultancies, StandIn stops and the app resets.
        // Reopening must still show two rows, which proves the refresh stored its items.
        StandIn.stop();
        StandIn.resetApp();

        RecyclerView stored = openPage(5).findViewById(R.id.consultancy_recycler);
        StandIn.await(() -> stored.getChildCount() == 2);
    }

    @Test
    public void academicShowsOnlyOpenAcademicItems() {
        assertShowsOnly(openPage(6), R.id.academic_recycler, "Open 8");
    }

    @Test
    public void otherOpportunitiesShowOnlyOpenItemsOfTheirKind() {
        assertShowsOnly(openPage(7), R.id.others_recycler, "Open 9");
    }

    @Test
    public void aSecondOpenReadsFromTheStoreWithoutARequest() throws Exception {
        assertShowsOnly(openPage(3), R.id.car_opp_recycler, "Open 1");
        StandIn.stop();
        StandIn.resetApp();

        HomeActivity activity = openPage(3);
        assertShowsOnly(activity, R.id.car_opp_recycler, "Open 1");
        // Nothing can be fetched now, yet the not-found panel stays hidden because the stored
        // items fill the page.
        assertEquals(View.GONE, activity.findViewById(R.id.opportunity_not_found_container).getVisibility());
    }

    @Test
    public void theStoreKeepsEmbeddedOpportunityAndUserAndNullOnes() {
        CareerAndOpportunity full = new CareerAndOpportunity();
        full.id = 1;
        full.title = "Full";
        full.deadLine = 1700049600;
        full.opportunity = new Opportunity();
        full.opportunity.oid = 8;
        full.opportunity.name = "Academic";
        full.user = new User();
        full.user.uid = 7;
        full.user.email = "hr@example.org";
        CareerAndOpportunity bare = new CareerAndOpportunity();
        bare.id = 2;
        bare.title = "Bare";

        // Built on the application context alone, without StandIn, to check how items come back
        // from the store.
        DatabaseHandler handler = new DatabaseHandler(RuntimeEnvironment.getApplication());
        List<CareerAndOpportunity> stored = new ArrayList<>();
        Observer<List<CareerAndOpportunity>> observer = items -> {
            stored.clear();
            stored.addAll(items);
        };
        // observe needs a lifecycle owner, so a bare FragmentActivity is set up only to own the
        // observation. stored is replaced on each emission.
        handler.getItems().observe(Robolectric.buildActivity(FragmentActivity.class).setup().get(), observer);
        handler.insert(new LinkedList<>(java.util.Arrays.asList(full, bare)));
        StandIn.await(() -> stored.size() == 2);

        // The tests do not rely on the order the store returns, so the two items are matched by
        // id.
        CareerAndOpportunity first = stored.get(0).id == 1 ? stored.get(0) : stored.get(1);
        CareerAndOpportunity second = first == stored.get(0) ? stored.get(1) : stored.get(0);
        assertEquals(1700049600, first.getDeadLine());
        assertEquals(8, first.getOpportunity().getOid());
        assertEquals("Academic", first.getOpportunity().name);
        assertEquals(7, first.user.uid);
        assertEquals("hr@example.org", first.user.email);
        // mobile was never set and comes back null, while every field that was set comes back
        // intact.
        assertNull(first.user.mobile);
        assertEquals("Bare", second.getTitle());
        // bare had no opportunity or user, and both must come back null rather than as empty
        // objects.
        assertNull(second.getOpportunity());
        assertNull(second.user);
    }
}
