package com.qualevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.utils.Constants;
import com.qualevan.utils.Preferences;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.time.Duration;

import keyserver.KeyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as a phone would (README: mvn test -Dtest=StartApp), against the key server
 * replacement, and prints the screen it lands on. Left out of the test run; the tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * This path is relative to the working directory, so the run must start in the project root.
     */
    public static final String KEYS = "stubs/server/keys.txt";

    /** Starts the manifest's launcher activity; its key request goes to the replacement serving table. */
    public static Activity splash(String table) throws Exception {
        // Port 0 takes a free port; the one actually bound is read back below.
        HttpServer server = KeyServer.start(0, Paths.get(table));
        try {
            // ResponsePostMethod appends its path to this, so the trailing "/" matters.
            Constants.MainUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // AsyncTasks run inline, so the key request finishes inside start(), before the server
            // stops in finally.
            ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
            Context app = RuntimeEnvironment.getApplication();
            return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        } finally {
            // The server stops once the launch returns; a later request to MainUrl fails, and
            // Utils turns that into null.
            server.stop(0);
        }
    }

    /** Lets the splash run out and starts the activity it opens. */
    public static Activity next(Activity splash) throws Exception {
        // Together with any earlier idling, this must pass the splash's delays, or no activity has
        // started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /** The host's part of startActivity: creates, starts and resumes the intent's activity. */
    public static Activity start(Intent intent) throws Exception {
        // The intent must name a component; the class is built straight from it, without
        // resolving.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The page's fragment in HomeActivity's pager, after showing that page. */
    public static Fragment page(Activity home, int page) {
        ((ViewPager) home.findViewById(R.id.vpHome)).setCurrentItem(page);
        // This lets the pager's fragment transaction run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<item id>", and the
        // item id defaults to the position.
        return ((AppCompatActivity) home).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vpHome + ":" + page);
    }

    @Test
    public void start() throws Exception {
        Activity home = next(splash(KEYS));
        System.out.println("Screen: " + home.getClass().getSimpleName() + " \"" + home.getTitle() + "\"");
        PagerAdapter pages = ((ViewPager) home.findViewById(R.id.vpHome)).getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            System.out.println("Tab: " + pages.getPageTitle(i));
            View view = page(home, i).getView();
            // Pages 0 and 1 are topic lists; the index page is a WebView.
            if (view instanceof ListView) {
                ListView list = (ListView) view;
                for (int row = 0; row < list.getCount(); row++) {
                    System.out.println("  " + ((TextView) list.getAdapter().getView(row, null, list)).getText());
                }
            } else {
                System.out.println("  " + shadowOf((WebView) view.findViewById(R.id.wvWebview)).getLastLoadedUrl());
            }
        }
        System.out.println("Banner keys: " + Preferences.getBannerKeyList());
        System.out.println("Fullscreen keys: " + Preferences.getFullScreenKeyList());
    }
}
