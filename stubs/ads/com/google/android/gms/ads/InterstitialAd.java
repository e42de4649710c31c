// Stand-in for the ad network SDK's full-screen ad, which can't be had here: no networking; the ad
// "loads" on the main looper's next turn, and show() logs its key.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    /**
     * This only logs the key; the SDK's show() opens the ad full screen.
     */
    public void show() {
        Log.i("InterstitialAd", "show " + adUnitId);
    }
}
