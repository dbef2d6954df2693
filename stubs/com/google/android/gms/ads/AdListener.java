/*
 * Stand-in for com.google.android.gms.ads.AdListener of Google Mobile Ads before 20.0 (the ads SDK is
 * not served by any registry here). The stand-in InterstitialAd calls only onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdOpened, onAdClicked and onAdLeftApplication.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
