package app.util;

import android.content.Context;
import android.util.Log;

public class AdManager
{
    private static AdManager instance;
    public static final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private e.i.b.c.b.k_2 interstitialAd;

    public static e.i.b.c.b.k_2 getInterstitialAdFrom(AdManager adManager) {
        return adManager.interstitialAd;
    }

    public static AdManager getInstance()
    {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public e.i.b.c.b.k_2 getInterstitialAd() {
        return interstitialAd;
    }

    public void initAndLoad(Context context)
    {
        try
        {
            interstitialAd = new e.i.b.c.b.k_2(context);
            interstitialAd.k(adUnitId);
            interstitialAd.h(new e.i.b.c.b.e_2.a_2().f());

            interstitialAd.i(new e.i.b.c.b.c_2()
            {

                @Override
                public void v(int errorCode)
                {
                    // Code to be executed when an ad request fails.
                    Log.d("dev_debug","errorcode: "+errorCode);
                }

                @Override
                public void S()
                {
                    // Code to be executed when an ad finishes loading.
                    Log.d("dev_debug","onAdLoaded: ");

                }

                @Override
                public void u()
                {
                    // Code to be executed when an ad closes.
                    Log.d("dev_debug","Add closed: ");
                    getInterstitialAdFrom(AdManager.this).h(new e.i.b.c.b.e_2.a_2().f());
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
        if (interstitialAd.f())
        {
            Log.d("debug_25_02"," mPublisherInterstitialAd.show();");

            interstitialAd.o();

        }
    }
}
