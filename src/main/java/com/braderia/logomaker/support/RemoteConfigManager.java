/*
 * Holds one shared Firebase Remote Config instance, set up in a static initializer, and reads a
 * few keyed values from it. fetchConfig fetches and activates server values and reports the
 * outcome to a callback. The getters read the active values, or the defaults from
 * R.xml.remote_config_defaults when none are active.
 */
package com.braderia.logomaker.support;

import androidx.annotation.NonNull;

import com.braderia.logomaker.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {

    private static final String TAG = "RemoteConfigManager";

    private static FirebaseRemoteConfig remoteConfig;

    private static final String KEY_INTERSTITIAL_AD_SHOW = "bgeraser_interstitialad_show";
    private static final String KEY_NATIVE_AD_SHOW = "bgeraser_nativead_show";

    private static final String KEY_BACKGROUND_DATA_UPLOAD_DATE = "background_data_upload_date";
    private static final String KEY_FILTER_DATA_UPLOAD_DATE = "filter_data_upload_date";

    static {
        // Runs once, on first use of the class. With a minimum fetch interval of 3600 seconds,
        // fetch() reuses cached values if the last fetch was less than an hour ago; both settings
        // calls are asynchronous and nothing waits for them.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.setMinimumFetchIntervalInSeconds(3600);
        remoteConfig.setConfigSettingsAsync(configSettings.build());
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    /**
     * getRemoteConfig and getConfigInstance return the same static instance.
     */
    public static FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public interface FetchCallback {

        void onFetchComplete(boolean fetchSuccessful);
    }

    /**
     * callback must be non-null and is called once per fetch. It gets true only after isSuccessful() is true
     * and activate() has been called on the instance.
     */
    public static void fetchConfig(final FetchCallback callback) {
        // The listener runs once the fetch task completes, whether it succeeded or failed.
        remoteConfig.fetch().addOnCompleteListener( new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    getRemoteConfig().activate();
                    callback.onFetchComplete( true );
                } else {
                    callback.onFetchComplete( false );
                }
            }
        } );
    }

    public static String getBackgroundDataUploadDate() {
        // Returns the value as a raw string; no parsing into a date happens here.
        return remoteConfig.getString(KEY_BACKGROUND_DATA_UPLOAD_DATE);
    }

    public static String getFilterDataUploadDate() {
        return remoteConfig.getString(KEY_FILTER_DATA_UPLOAD_DATE);
    }

    public static FirebaseRemoteConfig getConfigInstance() {
        return remoteConfig;
    }

    public static boolean isInterstitialAdShown() {
        // Reads from the active values, or from the defaults before any activate.
        return remoteConfig.getBoolean(KEY_INTERSTITIAL_AD_SHOW);

    }

    public static boolean isNativeAdShown()  {
        return remoteConfig.getBoolean(KEY_NATIVE_AD_SHOW);
    }


}
