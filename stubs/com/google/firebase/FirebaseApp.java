/*
 * Stand-in for com.google.firebase.FirebaseApp (Firebase is not served by any registry here).
 * It only holds the application Context that the other Firebase stand-ins need (Remote Config reads
 * its XML defaults through it). The app's Application calls initializeApp(this) in onCreate.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            // No options are read: the real call gives null when the app's Firebase resources are
            // missing, while this one always creates the app.
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process:"
                    + " call FirebaseApp.initializeApp(Context) first");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
