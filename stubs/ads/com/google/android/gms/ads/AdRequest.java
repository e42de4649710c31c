// Stand-in for the ad network SDK's class of this name, which can't be had here: no networking.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
