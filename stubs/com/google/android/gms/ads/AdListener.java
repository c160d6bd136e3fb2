// Stand-in for Google's ads SDK: the callbacks of an interstitial, which the stand-in never calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
