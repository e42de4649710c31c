// Stand-in for the ad network SDK's banner view, which can't be had here: no networking; a loaded
// banner shows its key as text.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Sets the key as text at once, where the SDK fetches an ad over the network.
     */
    public void loadAd(AdRequest request) {
        setText(adUnitId);
    }
}
