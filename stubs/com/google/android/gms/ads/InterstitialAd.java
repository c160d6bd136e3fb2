// Stand-in for Google's ads SDK: there is no ad server, so an interstitial never loads and the app
// runs each job at once, as its code does without an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false; the SDK returns true after loading.
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
