/* Stand-in for the Google Mobile Ads SDK: the listener that AdMobHandler overrides. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
