/*
 * Checks the home screen as it first opens. The ViewPager has 22 pages and starts on the news
 * page, and its first fragment is a NewsFragment. The Settings menu item must start
 * AppSettingsActivity.
 */
package com.galrotia.sonet;

import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.galrotia.sonet.eac5.AppSettingsActivity;
import com.galrotia.sonet.eac5.HomeActivity;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.fragments.NewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.resetApp();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void startsOnTheNewsPageWithEverySectionAndOpensSettings() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.view_pager);

        // 22 pages, indexed 0 to 21, with News first and Partner profile last.
        assertEquals(22, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("News", pager.getAdapter().getPageTitle(0));
        assertEquals("Partner profile", pager.getAdapter().getPageTitle(21));
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof NewsFragment);
        assertNotNull(activity.findViewById(R.id.news_recycle_view));

        // The options menu is built into a RoboMenu by calling onCreateOptionsMenu by hand, so the
        // item title can be read. clickMenuItem then goes through the activity's own item
        // handling.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(AppSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
