/*
 * Robolectric tests of the whole app: the splash screen against a local key server, the home pager
 * and its topic lists, the topic and index web pages, and ad loading. Helpers start activities
 * from intents through StartApp, run the main looper's queued tasks, and read full-screen ad shows
 * back from the log. Preferences keys and Utils.checkFullscreen are set directly where a test
 * needs ads without the splash.
 */
package com.qualevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.activity.HomeActivity;
import com.qualevan.activity.WebviewActivity;
import com.qualevan.utils.Constants;
import com.qualevan.utils.Preferences;
import com.qualevan.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CourseAppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Full-screen ad loads are posted to the main looper, so their listener runs only when it
     * idles.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each "InterstitialAd" log entry is one show call, with the message "show " plus the key.
     */
    private static List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            shown.add(item.msg);
        }
        return shown;
    }

    /**
     * Starts WebviewActivity directly, with a name extra and a link extra.
     */
    private Activity topic(String name, String link) throws Exception {
        return StartApp.start(new Intent(app, WebviewActivity.class).putExtra(Constants.name, name).putExtra(Constants.link, link));
    }

    @Test
    public void splashStoresScreenSizeAndOpensHomeAfterBothDelays() throws Exception {
        Activity splash = StartApp.splash(StartApp.KEYS);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, Utils.screenWidth);
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, Utils.screenHeight);
        // At 1400 ms nothing has started yet. StartApp.next then advances the clock a further 1500
        // ms, after which HomeActivity starts and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertTrue(StartApp.next(splash) instanceof HomeActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashStoresTheServedKeysAndATopicPageShowsTheFirstBanner() throws Exception {
        StartApp.splash(StartApp.KEYS);
        // Keys are stored in the table's order, so banner number 1 is banner-key-1.
        assertEquals(Arrays.asList("banner-key-1", "banner-key-2"), Preferences.getBannerKeyList());
        assertEquals(Arrays.asList("fullscreen-key-1"), Preferences.getFullScreenKeyList());
        LinearLayout banner = topic("SMPS", "smpse").findViewById(R.id.banner1);
        // The banner's first child is the ad view, whose text here is the key it loaded.
        assertEquals("banner-key-1", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void storedKeysStayWhenTheFlagIsNotTrueOrThereIsNoConnection() throws Exception {
        Preferences.setBannerKeyList(new ArrayList<>(Arrays.asList("stored")));
        File table = folder.newFile();
        // The table has no row for this app, so the server answers flag false and the stored list
        // must stay.
        Files.write(table.toPath(), Arrays.asList("Another app|other-banner|other-fullscreen"));
        StartApp.splash(table.getPath());
        assertEquals(Arrays.asList("stored"), Preferences.getBannerKeyList());

        // With no active network the splash is expected to skip the request, leaving the keys
        // unchanged.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartApp.splash(StartApp.KEYS);
        assertEquals(Arrays.asList("stored"), Preferences.getBannerKeyList());
    }

    @Test
    public void homeListsTheTopicsOfBothLanguagesWhosePagesAreBundled() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity home = controller.get();
        PagerAdapter pages = ((ViewPager) home.findViewById(R.id.vpHome)).getAdapter();
        assertEquals(Arrays.asList("हिंदी", "English", "Index"),
                Arrays.asList(pages.getPageTitle(0), pages.getPageTitle(1), pages.getPageTitle(2)));
        // One onCreate has counted one launch.
        assertEquals(1, home.getSharedPreferences("apprater", 0).getLong("launch_count", 0));

        // Page 0 lists 12 topics and page 1 lists 9.
        int[] counts = {12, 9};
        String[] firstRows = {"कम्प्यूटर हार्डवेयर रिपेयरिंग कोर्स ", "Computer Hardware Repairing Course "};
        for (int page = 0; page < 2; page++) {
            ListView list = (ListView) StartApp.page(home, page).getView();
            assertEquals(counts[page], list.getCount());
            assertEquals(firstRows[page], ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
            for (int row = 0; row < list.getCount(); row++) {
                // Each row's link names a bundled asset: open throws if link plus .html is
                // missing, which fails the test.
                app.getAssets().open(((HashMap<String, String>) list.getItemAtPosition(row)).get(Constants.link) + ".html").close();
            }
        }

        // Restored by the system, after a rotation: the lists keep their language.
        home = controller.recreate().get();
        for (int page = 0; page < 2; page++) {
            assertEquals(counts[page], ((ListView) StartApp.page(home, page).getView()).getCount());
        }
    }

    @Test
    public void tappedTopicOpensItsPageWhoseLinksStayInsideAndUpCloses() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ListView) StartApp.page(home, 1).getView()).performItemClick(null, 3, 3);
        // The click's intent is started by hand; row 3 of the English list is the SMPS topic with
        // link smpse.
        Activity topic = StartApp.start(shadowOf(home).getNextStartedActivity());
        assertTrue(topic instanceof WebviewActivity);
        assertEquals("SMPS", topic.getTitle().toString());
        WebView web = topic.findViewById(R.id.wvWebview);
        assertEquals("file:///android_asset/smpse.html", shadowOf(web).getLastLoadedUrl());
        // true means the client loaded the link itself, in the same view, as the next check shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/smps.html"));
        assertEquals("file:///android_asset/smps.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(topic).clickMenuItem(android.R.id.home);
        assertTrue(topic.isFinishing());
    }

    @Test
    public void indexPageLoadsAFullScreenAdOnEverySecondLinkAndBackGoesBack() throws Exception {
        // A stored key is needed for a full-screen load to start at all.
        Preferences.setFullScreenKeyList(new ArrayList<>(Arrays.asList("fullscreen-key-1")));
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebView web = StartApp.page(home, 2).getView().findViewById(R.id.wvWebview);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("file:///android_asset/index.html", shadowWeb.getLastLoadedUrl());
        // The web engine's part: it hands a key it doesn't use to the view's OnKeyListener.
        View.OnKeyListener back = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // With no history, back is not consumed and returns false, leaving it to the activity.
        assertFalse(back.onKey(web, KeyEvent.KEYCODE_BACK, up));

        // Expected shows after each click: an ad comes with the second and fourth link, clicks 1
        // and 3.
        int[] shownAfter = {0, 1, 1, 2};
        for (int click = 0; click < 4; click++) {
            shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/smps.html#" + click);
            // Recording the page in history gives the view a page to go back to.
            shadowWeb.pushEntryToHistory(shadowWeb.getLastLoadedUrl());
            idle();
            assertEquals("file:///android_asset/smps.html#" + click, shadowWeb.getLastLoadedUrl());
            assertEquals(shownAfter[click], shown().size());
        }

        // Only the key-up event is handled: key-down returns false, and key-up calls goBack once.
        assertFalse(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(back.onKey(web, KeyEvent.KEYCODE_BACK, up));
        idle();
        assertEquals(1, shadowWeb.getGoBackInvocations());
    }

    @Test
    public void withNoStoredKeyNothingLoads() throws Exception {
        // Shows are allowed here, so only the empty key lists keep the ads away.
        Utils.checkFullscreen = true;
        assertEquals(0, ((LinearLayout) topic("SMPS", "smpse").findViewById(R.id.banner1)).getChildCount());
        idle();
        assertEquals(0, shown().size());
    }

    @Test
    public void aFullScreenAdShowsOnlyWhileCheckFullscreenIsTrue() throws Exception {
        Preferences.setFullScreenKeyList(new ArrayList<>(Arrays.asList("fullscreen-key-1")));
        Utils.checkFullscreen = false;
        // The load finishes on idle, and with the flag false its listener shows nothing.
        Utils.FullScreenAdLoad(1, app);
        idle();
        assertEquals(0, shown().size());

        Utils.checkFullscreen = true;
        Utils.FullScreenAdLoad(1, app);
        idle();
        assertEquals(Arrays.asList("show fullscreen-key-1"), shown());
    }
}
