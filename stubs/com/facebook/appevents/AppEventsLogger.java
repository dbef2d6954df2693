/*
 * Stand-in for com.facebook.appevents.AppEventsLogger of the Facebook SDK (not served by any registry
 * here). An event is written to the log (android.util.Log, tag "AppEventsLogger") and sent nowhere.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private final String packageName;

    private AppEventsLogger(Context context) {
        this.packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    /**
     * The SDK's overloads taking a value or a Bundle are absent.
     */
    public void logEvent(String eventName) {
        Log.i(TAG, packageName + ": event " + eventName + " (not sent)");
    }
}
