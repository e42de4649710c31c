/*
 * Robolectric tests of AppRater's rate prompt, driven through a HomeActivity whose setup already
 * reports one launch. Each test moves the stored first-launch time back three days, then calls
 * app_launched directly and counts shown dialogs. The tests check which buttons start the market
 * page and which launches still count.
 */
package com.qualevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qualevan.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    private Activity home;
    private SharedPreferences prefs;

    @Before
    public void firstLaunch() {
        // setup runs onCreate, which stores launch_count 1 and the first-launch time before any
        // test step.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        prefs = home.getSharedPreferences("apprater", 0);
    }

    private void launches(int count) {
        for (int i = 0; i < count; i++) {
            AppRater.app_launched(home);
        }
    }

    private void firstLaunchDaysAgo(int days) {
        long first = prefs.getLong("date_firstlaunch", 0);
        // Example: days 3 moves the time back 259,200,000 ms; the 24L keeps the product in long
        // arithmetic.
        prefs.edit().putLong("date_firstlaunch", first - days * 24L * 60 * 60 * 1000).commit();
    }

    private static Dialog latestShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void promptNeedsSevenLaunchesAndThreeDays() {
        firstLaunchDaysAgo(3);
        // With setup's launch this makes six, one short of the prompt.
        launches(5);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        launches(1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Clearing drops both count and date, so seven launches at once leave no prompt: three
        // days must also pass.
        prefs.edit().clear().commit();
        launches(7);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateOpensTheMarketPageAndEndsAllPrompts() {
        firstLaunchDaysAgo(3);
        launches(6);
        // No app handles the market scheme: the dialog closes and comes back on the next launch.
        shadowOf(home.getApplication()).checkActivities(true);
        Dialog dialog = latestShown();
        dialog.findViewById(R.id.btnRate).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(home.getApplication()).checkActivities(false);

        launches(1);
        dialog = latestShown();
        dialog.findViewById(R.id.btnRate).performClick();
        assertFalse(dialog.isShowing());
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.qualevan", market.getDataString());

        // After a started market page, later launches neither prompt nor count, so launch_count
        // stays at 8: one from setup, six, then one.
        launches(2);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(8, prefs.getLong("launch_count", 0));
    }

    @Test
    public void notNowAndCancelOnlyClose() {
        firstLaunchDaysAgo(3);
        launches(6);
        Dialog dialog = latestShown();
        dialog.findViewById(R.id.btnNotNow).performClick();
        assertFalse(dialog.isShowing());

        launches(1);
        dialog = latestShown();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Not now and Cancel leave the prompt active, so this launch shows a third dialog.
        launches(1);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }
}
