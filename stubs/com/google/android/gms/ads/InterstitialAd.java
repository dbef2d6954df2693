/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd of Google Mobile Ads before 20.0 (the ads
 * SDK is not served by any registry here, and an ad service is not rebuilt). Every load answers that
 * no ad is available: AdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) on the main looper.
 * isLoaded() is false and show() does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener adListener;

    /**
     * The real constructor keeps the context to load ads; here it is dropped.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener set when the answer arrives is told, as with the real asynchronous load. */
    public void loadAd(AdRequest adRequest) {
        Log.d(TAG, "loadAd " + adUnitId + ": no ad available");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.d(TAG, "show: no ad loaded");
    }
}
