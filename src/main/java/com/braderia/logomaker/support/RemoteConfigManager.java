package com.braderia.logomaker.support;

import b.b.j0;

import com.braderia.logomaker.R;

import e.i.b.c.r.f_2;
import e.i.b.c.r.m_2;
import e.i.g.l0.l_2;
import e.i.g.l0.r;

/**
 * All state is static. The static block applies the settings and defaults once, the first time the
 * class is used.
 */
public class RemoteConfigManager {

    private static final String TAG = "e.f.a.a0.c";

    private static l_2 remoteConfig;

    private static final String KEY_INTERSTITIAL_AD_SHOW = "bgeraser_interstitialad_show";
    private static final String KEY_NATIVE_AD_SHOW = "bgeraser_nativead_show";

    private static final String KEY_BACKGROUND_DATA_UPLOAD_DATE = "background_data_upload_date";
    private static final String KEY_FILTER_DATA_UPLOAD_DATE = "filter_data_upload_date";

    static {
        remoteConfig = l_2.k();
        r.b_2 configSettings = new r.b_2();
        configSettings.g(3600);
        remoteConfig.B(configSettings.c());
        // Defaults come from the XML resource and are registered before any fetch can run.
        remoteConfig.C(R.xml.remote_config_defaults);
    }

    public static l_2 getRemoteConfig() {
        return remoteConfig;
    }

    public interface FetchCallback {

        void onFetchComplete(boolean fetchSuccessful);
    }

    /**
     * callback must be non-null and is called once per fetch. It gets true only after v() is true
     * and b() has been called on the instance.
     */
    public static void fetchConfig(final FetchCallback callback) {
        remoteConfig.d().e( new f_2<Void>() {
            @Override
            public void a(@j0 m_2<Void> task) {
                if (task.v()) {
                    getRemoteConfig().b();
                    callback.onFetchComplete( true );
                } else {
                    callback.onFetchComplete( false );
                }
            }
        } );
    }

    /**
     * Both date getters return the raw string stored under their key, with no parsing.
     */
    public static String getBackgroundDataUploadDate() {
        return remoteConfig.o(KEY_BACKGROUND_DATA_UPLOAD_DATE);
    }

    public static String getFilterDataUploadDate() {
        return remoteConfig.o(KEY_FILTER_DATA_UPLOAD_DATE);
    }

    public static l_2 getConfigInstance() {
        return remoteConfig;
    }

    public static boolean isInterstitialAdShown() {
        return remoteConfig.h(KEY_INTERSTITIAL_AD_SHOW);

    }

    public static boolean isNativeAdShown()  {
        return remoteConfig.h(KEY_NATIVE_AD_SHOW);
    }


}
