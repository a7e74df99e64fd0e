/*
 * Starts the server only when standin.folder is set, and stops it in finally whether or not the
 * run fails. For each page it selects the page, lets the looper and any replies run for 2.5 s,
 * prints the title, the action bar subtitle and every visible text of that page's fragment, and
 * draws the whole window into a PNG. It then inflates the options menu, clicks Settings, and
 * builds AppSettingsActivity from the intent that click started, before printing and drawing it
 * the same way.
 */
package com.galrotia.sonet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrotia.sonet.eac5.AppSettingsActivity;
import com.galrotia.sonet.eac5.HomeActivity;
import com.galrotia.sonet.eac5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): serves -Dstandin.folder with the stand-in server, opens HomeActivity
 * in Robolectric, and for each of the first -Dpages pages (default 8) prints what it shows and
 * writes a picture of the screen to target/screens/; then opens Settings from the menu. Left out
 * of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("standin.folder");
        // When the property is unset, no server is started and stop() has nothing to end.
        if (folder != null) {
            StandIn.start(new File(folder));
        }
        try {
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.view_pager);
            File screens = new File("target/screens");
            screens.mkdirs();
            // The page count is read from the pages system property on each pass, with 8 used when
            // it is unset or not a number.
            for (int page = 0; page < Integer.getInteger("pages", 8); page++) {
                pager.setCurrentItem(page);
                // The condition never holds, so this always runs the looper in 20 ms steps for the
                // full 2.5 s of wall time.
                StandIn.settle(2500);
                String title = pager.getAdapter().getPageTitle(page).toString();
                System.out.println("== " + title + " (" + activity.getSupportActionBar().getSubtitle() + ")");
                // FragmentPagerAdapter tags each page it adds with the pager's id and the position.
                printTexts(activity.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page).getView());
                // Runs of non-word characters become one underscore, so page 3 titled "Jobs &
                // News" is written as 03-Jobs_News.png.
                File png = new File(screens, String.format("%02d-%s.png", page, title.replaceAll("\\W+", "_")));
                capture(activity.getWindow().getDecorView(), png);
                System.out.println("   picture: " + png);
            }
            Menu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            System.out.println("== Menu: " + menu.getItem(0).getTitle());
            shadowOf(activity).clickMenuItem(R.id.action_settings);
            // Building with the intent the click started gives the new activity the same extras
            // the app passed.
            AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            StandIn.settle(500);
            printTexts(settings.getWindow().getDecorView());
            capture(settings.getWindow().getDecorView(), new File(screens, "settings.png"));
            System.out.println("   picture: target/screens/settings.png");
        } finally {
            StandIn.stop();
        }
    }

    private static void printTexts(View view) {
        // The isShown test applies only to TextViews; hidden ViewGroups are still walked, but
        // their children fail isShown because it checks every ancestor.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void capture(View view, File file) throws Exception {
        // This needs a laid-out view, since createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
