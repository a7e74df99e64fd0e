/*
 * Builds the home screen as a ViewPager whose page count and titles come from the page_titles
 * array and whose pages come from createPage by position. A notification's topic extra chooses the
 * first page shown, and the options menu opens settings. When an opportunity list reports its
 * loaded items, their count goes into the action bar subtitle.
 */
package com.galrotia.sonet.eac5;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.galrotia.sonet.fragments.AboutKenyaFragment;
import com.galrotia.sonet.fragments.AboutRwandaFragment;
import com.galrotia.sonet.fragments.AboutSouthSudanFragment;
import com.galrotia.sonet.fragments.AboutTanzaniaFragment;
import com.galrotia.sonet.fragments.AboutUgandaFragment;
import com.galrotia.sonet.fragments.AcademicFragment;
import com.galrotia.sonet.fragments.OtherOpportunitiesFragment;
import com.galrotia.sonet.fragments.BurundiFragment;
import com.galrotia.sonet.fragments.ConsultancyFragment;
import com.galrotia.sonet.fragments.EnglishLyricsFragment;
import com.galrotia.sonet.fragments.EventsFragment;
import com.galrotia.sonet.fragments.InstitutionsFragment;
import com.galrotia.sonet.fragments.JobOpportunitiesFragment;
import com.galrotia.sonet.fragments.KiswahiliLyricsFragment;
import com.galrotia.sonet.fragments.NewsFragment;
import com.galrotia.sonet.fragments.OrgansFragment;
import com.galrotia.sonet.fragments.OtherNewsFragment;
import com.galrotia.sonet.fragments.PartnerFragment;
import com.galrotia.sonet.fragments.PartnerProfileFragment;
import com.galrotia.sonet.fragments.PartnerTwoFragment;
import com.galrotia.sonet.fragments.QuickInfoFragment;
import com.galrotia.sonet.fragments.TendersFragment;
import com.galrotia.sonet.models.CareerAndOpportunity;

import java.util.LinkedList;

/**
 * The app's start: one page per section, in the order of the page_titles array. The topic extra
 * of a notification opens the page of that topic.
 */
public class HomeActivity extends AppCompatActivity implements
        JobOpportunitiesFragment.JobOpportunityListener,
        AcademicFragment.OnListLoadedListener,
        OtherOpportunitiesFragment.OtherOpportunitiesListener,
        TendersFragment.TendersListener,
        ConsultancyFragment.ConsultancyCallback {

    /**
     * These indexes must match createPage: 0 is NewsFragment, 1 EventsFragment and 3
     * JobOpportunitiesFragment.
     */
    private static final int NEWS_PAGE = 0;
    private static final int EVENTS_PAGE = 1;
    private static final int JOB_OPPORTUNITIES_PAGE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        final String[] titles = getResources().getStringArray(R.array.page_titles);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // FragmentPagerAdapter calls getItem only for a position that has no fragment yet, so
        // createPage runs once per position while the activity keeps its fragments.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return createPage(position);
            }

            @Override
            public int getCount() {
                // The array's length alone sets the page count. Every position from 21 up gets
                // PartnerProfileFragment from createPage's default case.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Every page is kept: an opportunity page observes the store once, so a page made again
        // would stay empty.
        viewPager.setOffscreenPageLimit(titles.length);
        // A missing extra gives null, which pageOf maps to the news page.
        viewPager.setCurrentItem(pageOf(getIntent().getStringExtra("topic")));
    }

    /**
     * Maps a push topic to a page: events gives 1, opportunites gives 3, and anything else, null
     * included, gives 0. The strings match the topic keys in NotificationSettingsFragment, and
     * calling equals on the literal lets a null topic fall through.
     */
    private static int pageOf(String topic) {
        if ("events".equals(topic)) {
            return EVENTS_PAGE;
        }
        if ("opportunites".equals(topic)) {
            return JOB_OPPORTUNITIES_PAGE;
        }
        return NEWS_PAGE;
    }

    /**
     * Maps a position to its fragment. The order must follow page_titles, because the adapter
     * takes each title from that array by the same position.
     */
    private static Fragment createPage(int position) {
        switch (position) {
            case 0: return new NewsFragment();
            case 1: return new EventsFragment();
            case 2: return new OtherNewsFragment();
            case 3: return new JobOpportunitiesFragment();
            case 4: return new TendersFragment();
            case 5: return new ConsultancyFragment();
            case 6: return new AcademicFragment();
            case 7: return new OtherOpportunitiesFragment();
            case 8: return new InstitutionsFragment();
            case 9: return new OrgansFragment();
            case 10: return new QuickInfoFragment();
            case 11: return new AboutKenyaFragment();
            case 12: return new AboutRwandaFragment();
            case 13: return new AboutUgandaFragment();
            case 14: return new AboutTanzaniaFragment();
            case 15: return new AboutSouthSudanFragment();
            case 16: return new BurundiFragment();
            case 17: return new EnglishLyricsFragment();
            case 18: return new KiswahiliLyricsFragment();
            case 19: return new PartnerFragment();
            case 20: return new PartnerTwoFragment();
            default: return new PartnerProfileFragment();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, AppSettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemsLoaded(LinkedList<CareerAndOpportunity> items) {
        // Fills open_opportunities with the list's size, so 12 items give that string with 12.
        // Each report overwrites the subtitle, so the latest one shows.
        getSupportActionBar().setSubtitle(getString(R.string.open_opportunities, items.size()));
    }
}
