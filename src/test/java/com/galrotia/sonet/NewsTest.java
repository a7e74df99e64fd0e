/*
 * Tests the news page, page 0 of HomeActivity, against replies in a folder from StandIn.folder. It
 * covers the list, the row photo and the tap through to ViewNewsArticleActivity, pull to refresh,
 * the reply kept for offline use, and the error panels. setUp copies summit.png into the folder's
 * uploads directory. Each test then puts its api/news reply, if it has one, and calls
 * StandIn.start before opening the activity. The exception is serverDownShowsTheNoInternetPanel,
 * which never starts StandIn.
 */
package com.galrotia.sonet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotia.sonet.eac5.HomeActivity;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.eac5.ViewNewsArticleActivity;
import com.galrotia.sonet.fragments.NewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Two articles whose details carry HTML. Each names one photo, but only summit.png is ever
     * copied into the folder, so only the first photo can be fetched.
     */
    static final String NEWS = "[{\"title\":\"Summit opens\",\"details\":\"<p>Leaders meet</p>\","
            + "\"created_at\":\"1700049600\",\"photo\":[{\"name\":\"summit.png\"}]},"
            + "{\"title\":\"Trade grows\",\"details\":\"<b>Up</b>\",\"created_at\":\"1700086400\","
            + "\"photo\":[{\"name\":\"trade.png\"}]}]";

    private File folder;

    @Before
    public void setUp() throws Exception {
        StandIn.resetApp();
        folder = StandIn.folder();
        new File(folder, "uploads").mkdirs();
        // Copies only the first article's photo; trade.png never exists in the folder.
        Files.copy(new File("example/uploads/summit.png").toPath(), new File(folder, "uploads/summit.png").toPath());
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private HomeActivity open() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static RecyclerView list(HomeActivity activity) {
        return activity.findViewById(R.id.news_recycle_view);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheServersArticlesAndOpensOneOnTap() throws Exception {
        StandIn.put(folder, "api/news", NEWS);
        StandIn.start(folder);
        HomeActivity activity = open();

        // Read right after setup, while the fetch is still running, the toast already shows the
        // fetching message.
        assertEquals("Fetching News", text(activity.getWindow().getDecorView(), R.id.toast_view));
        RecyclerView list = list(activity);
        StandIn.await(() -> list.getAdapter() != null && list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("Summit opens", text(first, R.id.title));
        // Rendering a <p> block can add trailing newlines, so the text is trimmed before
        // comparing.
        assertEquals("Leaders meet", text(first, R.id.news_details).trim());
        assertEquals("Wed, Nov 15, 2023", text(first, R.id.date_createdon));
        // The spinner must be off once the rows show.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.eac_news_swipe_refresh_layout)).isRefreshing());
        ImageView photo = first.findViewById(R.id.image_view);
        // The photo arrives after its row appears, so the test waits separately until a bitmap is
        // the row's drawable.
        StandIn.await(() -> photo.getDrawable() instanceof BitmapDrawable);

        first.findViewById(R.id.item_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ViewNewsArticleActivity article = Robolectric.buildActivity(ViewNewsArticleActivity.class, intent).setup().get();
        assertEquals("Summit opens", text(article.getWindow().getDecorView(), R.id.news_title));
    }

    @Test
    public void anArticleWithoutPhotosShowsThePlaceholderAndOpens() throws Exception {
        // Empties the first article's photo array. A row with zero photos must still show some
        // drawable and still open on tap.
        StandIn.put(folder, "api/news", NEWS.replace("[{\"name\":\"summit.png\"}]", "[]"));
        StandIn.start(folder);
        HomeActivity activity = open();
        RecyclerView list = list(activity);
        StandIn.await(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertNotNull(((ImageView) first.findViewById(R.id.image_view)).getDrawable());

        first.findViewById(R.id.item_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ViewNewsArticleActivity article = Robolectric.buildActivity(ViewNewsArticleActivity.class, intent).setup().get();
        assertEquals("Summit opens", text(article.getWindow().getDecorView(), R.id.news_title));
    }

    @Test
    public void pullToRefreshFetchesAgain() throws Exception {
        StandIn.put(folder, "api/news", NEWS);
        StandIn.start(folder);
        HomeActivity activity = open();
        RecyclerView list = list(activity);
        StandIn.await(() -> list.getChildCount() == 2);

        // Cuts NEWS at the start of the second article's object and adds back the opening bracket,
        // so the new reply is a one-item array.
        StandIn.put(folder, "api/news", "[" + NEWS.substring(NEWS.indexOf("{\"title\":\"Trade")));
        page(activity).onRefresh();
        // Checked straight after onRefresh, while the refresh fetch is still pending.
        assertEquals("Refreshing", text(activity.getWindow().getDecorView(), R.id.toast_view));
        StandIn.await(() -> list.getChildCount() == 1);
        assertEquals("Trade grows", text(list.getChildAt(0), R.id.title));
    }

    @Test
    public void offlineSaysSoAndShowsTheCachedReply() throws Exception {
        StandIn.put(folder, "api/news", NEWS);
        StandIn.start(folder);
        RecyclerView online = list(open());
        StandIn.await(() -> online.getChildCount() == 2);
        // After StandIn is stopped and the app reset, the second activity can fill its list only
        // from what the first fetch stored.
        StandIn.stop();
        StandIn.resetApp();

        HomeActivity activity = open();
        // The failure toast shows even though cached rows follow.
        assertEquals("Connection Failed", text(activity.getWindow().getDecorView(), R.id.toast_view));
        RecyclerView list = list(activity);
        StandIn.await(() -> list.getChildCount() == 2);
        // With cached rows on screen, the no-connection panel stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.not_found_holder).getVisibility());
    }

    @Test
    public void serverDownShowsTheNoInternetPanel() {
        // StandIn is never started in this test, so the fetch cannot connect and the panel shows
        // the no-internet message.
        HomeActivity activity = open();
        View panel = activity.findViewById(R.id.not_found_holder);
        StandIn.await(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.internet_not_found), text(panel, R.id.message));
    }

    @Test
    public void anUnparsableReplyStopsTheSpinnerAndShowsTheUnknownErrorPanel() throws Exception {
        // An HTML page where JSON is expected, so parsing fails. The spinner must stop, no adapter
        // may be set and the unknown-error panel must show.
        StandIn.put(folder, "api/news", "<html>not news</html>");
        StandIn.start(folder);
        HomeActivity activity = open();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.eac_news_swipe_refresh_layout);
        StandIn.await(() -> !swipe.isRefreshing());
        assertNull(list(activity).getAdapter());
        View panel = activity.findViewById(R.id.not_found_holder);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(activity.getString(R.string.unknown_error), text(panel, R.id.message));
    }

    @Test
    public void anyOtherErrorShowsTheUnknownErrorPanel() throws Exception {
        // StandIn is started without an api/news file. The request gets through but finds no
        // reply, and that counts as an unknown error rather than no internet.
        StandIn.start(folder);
        HomeActivity activity = open();
        View panel = activity.findViewById(R.id.not_found_holder);
        StandIn.await(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.unknown_error), text(panel, R.id.message));
    }

    private static NewsFragment page(HomeActivity activity) {
        return StandIn.page(activity, NewsFragment.class);
    }
}
