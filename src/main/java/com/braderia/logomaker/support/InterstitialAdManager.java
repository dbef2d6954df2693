/*
 * Manages one Google Mobile Ads interstitial: setupAd creates it, sets its unit id, starts a load
 * and attaches a listener that reloads after each close, and showAd displays it once loaded.
 * loadAd, from AdController.AdListener, forwards one request to an AdController host.
 */
package com.braderia.logomaker.support;

import android.content.Context;
import android.util.Log;

import app.imaging.AdController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager
        implements
        AdController.AdListener {

    /**
     * setupAd passes AD_UNIT_ID_LIVE_1 to setAdUnitId.
     */
    public final static String AD_UNIT_ID_TEST_1 = "ca-app-pub-3940256099942544/1033173712";

    public final static String AD_UNIT_ID_LIVE_1 = "ca-app-pub-0000000000000000/0000000001";
    public final static String AD_UNIT_ID_LIVE_2 = "ca-app-pub-0000000000000000/0000000002";
    public final static String AD_UNIT_ID_TEST_2 = "ca-app-pub-3940256099942544/2247696110";

    private InterstitialAd interstitialAd;
    private AdController adHost;
    private boolean adRequested = false;

    @Override
    public void loadAd() {
        if ( adHost != null && !adRequested ) {
            adHost.requestAd();
            // Copies the host's own flag instead of setting true, so if the host reports no
            // request, the next loadAd call asks again.
            adRequested = adHost.isAdRequested();
        }
    }

    public InterstitialAdManager() {

    }

    public void setupAd(Context context) {
        // Any exception during creation or load is logged and swallowed, so interstitialAd can be
        // left null or set but not loading.
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(AD_UNIT_ID_LIVE_1);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("ADDDD","onAdLoaded");
                }

                @Override
                public void onAdClosed() {
                    // reload a fresh ad once the shown one is closed
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    Log.d("add_show","onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Only logs and schedules no retry, so nothing new loads until setupAd runs
                    // again.
                    Log.d("ADDDD","onAdFailedToLoad");
                }
            });
        } catch (Exception e){
            Log.e("ad", "ad loading failed with exception");
        }
    }
    /**
     * interstitialAd is assigned only in setupAd, so setupAd must run first. When isLoaded() is false,
     * this method only logs.
     */
    public void showAd() {
        if (interstitialAd.isLoaded()) {
            Log.d("add_show", "loaded");
            interstitialAd.show();
        } else
            Log.d("add_show", "! loaded");
    }
}
