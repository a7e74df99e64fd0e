/*
 * Checks the information pages 8 to 21 of the home pager. The text pages must show their HTML
 * resources rendered, not as raw tags. The partner pages must load their HTML string into a
 * WebView. show walks the pager forward one page at a time, the way swiping does, and then finds
 * the live fragment of the given class; assertShows and assertLoads both build on it. Only one
 * activity exists per test, so each check starts from where the previous one left the pager.
 */
package com.galrotia.sonet;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.galrotia.sonet.eac5.HomeActivity;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.fragments.AboutKenyaFragment;
import com.galrotia.sonet.fragments.AboutRwandaFragment;
import com.galrotia.sonet.fragments.AboutSouthSudanFragment;
import com.galrotia.sonet.fragments.AboutTanzaniaFragment;
import com.galrotia.sonet.fragments.AboutUgandaFragment;
import com.galrotia.sonet.fragments.BurundiFragment;
import com.galrotia.sonet.fragments.EnglishLyricsFragment;
import com.galrotia.sonet.fragments.InstitutionsFragment;
import com.galrotia.sonet.fragments.KiswahiliLyricsFragment;
import com.galrotia.sonet.fragments.OrgansFragment;
import com.galrotia.sonet.fragments.PartnerFragment;
import com.galrotia.sonet.fragments.PartnerProfileFragment;
import com.galrotia.sonet.fragments.PartnerTwoFragment;
import com.galrotia.sonet.fragments.QuickInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InformationPagesTest {

    private HomeActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        StandIn.resetApp();
        // No server reply is set up here, because these pages are checked against the app's own
        // strings and texts.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        pager = activity.findViewById(R.id.view_pager);
    }

    /** Swipes page by page to the given page and returns the view of its page of the given kind. */
    private android.view.View show(int page, Class<? extends Fragment> kind) {
        // Moves forward only. A page below the current one causes no movement, so calls must use
        // rising pages, as both tests do.
        while (pager.getCurrentItem() < page) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            // Gives the pager and any newly created fragment 50 ms to settle before the next step.
            StandIn.settle(50);
        }
        return StandIn.page(activity, kind).getView();
    }

    private void assertShows(int page, Class<? extends Fragment> kind, int textId, String words) {
        String text = ((TextView) show(page, kind).findViewById(textId)).getText().toString();
        assertTrue(text, text.contains(words));
        // A text that still holds '<' means the tags were shown literally instead of being
        // rendered.
        assertFalse("markup is rendered, not shown: " + text, text.contains("<"));
    }

    @Test
    public void textPagesShowTheirHtmlResources() {
        assertShows(8, InstitutionsFragment.class, R.id.quick_info, "About the institutions.");
        assertShows(9, OrgansFragment.class, R.id.quick_info, "About the organs.");
        assertShows(10, QuickInfoFragment.class, R.id.quick_info, "Quick facts.");
        assertShows(11, AboutKenyaFragment.class, R.id.about_ke_text, "About Kenya.");
        assertShows(12, AboutRwandaFragment.class, R.id.about_rw_text, "About Rwanda.");
        assertShows(13, AboutUgandaFragment.class, R.id.about_ug_text, "About Uganda.");
        assertShows(14, AboutTanzaniaFragment.class, R.id.about_tz_text, "About Tanzania.");
        assertShows(15, AboutSouthSudanFragment.class, R.id.about_ss_text, "About South Sudan.");
        assertShows(16, BurundiFragment.class, R.id.about_br_text, "About Burundi.");
        assertShows(17, EnglishLyricsFragment.class, R.id.chorus, "Chorus in English.");
        assertShows(18, KiswahiliLyricsFragment.class, R.id.verse3, "Verse 3 in Kiswahili.");
    }

    @Test
    public void partnerPagesLoadTheirHtmlIntoTheirWebViews() {
        assertLoads(19, PartnerFragment.class, R.id.partner_web_view, R.string.partner_web_string);
        assertLoads(20, PartnerTwoFragment.class, R.id.partner_two_web_view, R.string.partner_two_web_string);
        // Page 21 reuses the partner_web_view id. show looks the fragment up by class, so the id
        // is read from the PartnerProfileFragment view and not from the PartnerFragment one.
        assertLoads(21, PartnerProfileFragment.class, R.id.partner_web_view, R.string.iidea_profile_text);
    }

    private void assertLoads(int page, Class<? extends Fragment> kind, int webViewId, int html) {
        WebView webView = show(page, kind).findViewById(webViewId);
        // Compares against the exact string resource, so the page must pass its HTML unchanged to
        // loadDataWithBaseURL.
        assertEquals(activity.getString(html), shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }
}
