package com.braderia.logomaker.support;

import android.content.Context;
import android.util.Log;

import app.imaging.AdController;
import e.i.b.c.b.c_2;
import e.i.b.c.b.k_2;
import image.utils.l_2;
import q.a.b_2;

/**
 * Listens to the ad host through AdController.AdListener and also owns its own interstitialAd,
 * which setupAd builds.
 */
public class InterstitialAdManager
        implements
        AdController.AdListener {

    public final static String AD_UNIT_ID_TEST_1 = "ca-app-pub-3940256099942544/1033173712";

    public final static String AD_UNIT_ID_LIVE_1 = "ca-app-pub-0000000000000000/0000000001";
    public final static String AD_UNIT_ID_LIVE_2 = "ca-app-pub-0000000000000000/0000000002";
    public final static String AD_UNIT_ID_TEST_2 = "ca-app-pub-3940256099942544/2247696110";

    private k_2 interstitialAd;
    private AdController adHost;
    private boolean adRequested = false;

    @Override
    public void loadAd() {
        // A request goes out only when a host is set and no request has been recorded yet. The
        // flag takes whatever the host reports, so a false answer lets the next call request
        // again.
        if ( adHost != null && !adRequested ) {
            adHost.requestAd();
            adRequested = adHost.isAdRequested();
        }
    }

    public static k_2 getInterstitialAd(InterstitialAdManager adManager){
        return adManager.interstitialAd;
    }

    public InterstitialAdManager() {

    }

    /**
     * Any exception while building or configuring the ad is logged and swallowed, which can leave
     * interstitialAd null or partly set up.
     */
    public void setupAd(Context context) {
        try {
            interstitialAd = new k_2(context);
            interstitialAd.k(AD_UNIT_ID_LIVE_1);
            interstitialAd.h(new l_2().a());
            interstitialAd.i(new c_2() {
                @Override
                public void S() {
                    Log.d("ADDDD","onAdLoaded");
                }

                @Override
                public void u() {
                    // reload a fresh ad once the shown one is closed
                    getInterstitialAd(InterstitialAdManager.this).h(new l_2().a());
                    Log.d("add_show","onAdClosed");
                }

                @Override
                public void v(int i) {
                    Log.d("ADDDD","onAdFailedToLoad");
                }
            });
        } catch (Exception e){
            b_2.e("ad loading failed with exception");
        }
    }
    /**
     * interstitialAd is assigned only in setupAd, so setupAd must run first. When f() is false,
     * this method only logs.
     */
    public void showAd() {
        if (interstitialAd.f()) {
            Log.d("add_show", "loaded");
            interstitialAd.o();
        } else
            Log.d("add_show", "! loaded");
    }
}
