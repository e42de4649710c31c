/*
 * Static helpers shared across screens: a network check, a form-encoded POST to Constants.MainUrl,
 * and ad loading. Ad keys come from the banner and full-screen lists in Preferences, picked by a
 * 1-based number through storedKey. When that number has no key, both loaders return without doing
 * anything. A full-screen ad shows only if checkFullscreen is true at the moment its load
 * completes.
 */
package com.qualevan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class Utils {

    /**
     * Set from the display metrics by the splash screen, as the tests check; both are zero until
     * then.
     */
    public static int screenWidth, screenHeight;
    /**
     * A loaded full-screen ad is shown only while this is true.
     */
    public static boolean checkFullscreen = false;

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both count as offline.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * POSTs the params form-encoded to Constants.MainUrl + path; returns the body, or null when the
     * request fails.
     */
    public static String ResponsePostMethod(String path, HashMap<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Example: {a=1, b=x y} gives "a=1&b=x+y", with & only before the second and later
                // pairs; pair order follows the HashMap's iteration order.
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // path is appended as is, so the slash between it and MainUrl must come from one of
            // them.
            HttpURLConnection connection = (HttpURLConnection) new URL(Constants.MainUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // The \A delimiter makes the whole body one token, and an empty body yields "". A
            // status of 400 or more makes getInputStream throw, and the catch below then returns
            // null.
            Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return in.hasNext() ? in.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The stored key at number, counted from 1, or null when there is no such key.
     */
    private static String storedKey(int number, boolean banner) {
        try {
            ArrayList<String> keys = banner ? Preferences.getBannerKeyList() : Preferences.getFullScreenKeyList();
            // Example: with keys [k1, k2], number 2 gives k2, while 0 or 3 give null.
            return number >= 1 && number <= keys.size() ? keys.get(number - 1) : null;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void BannerAdLoad(int number, LinearLayout banner, Context context) {
        String key = storedKey(number, true);
        if (key == null) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(key);
        banner.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void FullScreenAdLoad(int number, Context context) {
        String key = storedKey(number, false);
        if (key == null) {
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(key);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The flag is read when the load finishes, not when it was requested, so it can
                // change in between.
                if (checkFullscreen) {
                    interstitialAd.show();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
