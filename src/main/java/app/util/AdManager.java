/*
 * Keeps one interstitial ad in a shared instance. initAndLoad builds the ad, requests its first
 * load and sets a listener that asks for a new ad whenever one closes. showAd shows it only once
 * it has loaded, and needs initAndLoad to have run first because it reads the field without a null
 * check.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager
{
    private static AdManager instance;
    public static final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private InterstitialAd interstitialAd;

    public static AdManager getInstance()
    {
        // The object is made on the first call, and every later call returns it, so the ad field
        // is shared by all callers.
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void initAndLoad(Context context)
    {
        try
        {
            // Each call replaces any earlier ad object, so loaded state and listener start over.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.loadAd(new AdRequest.Builder().build());

            interstitialAd.setAdListener(new AdListener()
            {

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    // Code to be executed when an ad request fails.
                    Log.d("dev_debug","errorcode: "+errorCode);
                }

                @Override
                public void onAdLoaded()
                {
                    // Code to be executed when an ad finishes loading.
                    Log.d("dev_debug","onAdLoaded: ");

                }

                @Override
                public void onAdClosed()
                {
                    // Code to be executed when an ad closes.
                    Log.d("dev_debug","Add closed: ");
                    // A new load is requested as soon as an ad closes, so a later showAd finds one
                    // ready.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

            });

        }
        catch (Exception e)
        {
            Log.e("ad", "ad: loading failed with exception");
        }
    }

    public void showAd()
    {
        Log.d("dev_debug","showAD: ");
        // If no ad has finished loading, the call returns without showing anything.
        if (interstitialAd.isLoaded())
        {
            Log.d("debug_25_02"," mPublisherInterstitialAd.show();");

            interstitialAd.show();

        }
    }
}
