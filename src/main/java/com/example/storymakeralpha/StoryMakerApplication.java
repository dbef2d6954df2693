/*
 * Stores a static self-reference and a root database reference in onCreate, so both are null until
 * the platform has created the application.
 */
package com.example.storymakeralpha;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The application: holds the root of the content database, from which ThemeRepository loads the
 * template, font and artwork catalogues once the home screen asks for them.
 */
public class StoryMakerApplication extends Application {

    private static StoryMakerApplication instance;
    private DatabaseReference database;

    public static StoryMakerApplication getInstance() {
        return instance;
    }

    public DatabaseReference getDatabase() {
        return database;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The default Firebase app is initialised before FirebaseDatabase.getInstance, which needs
        // it to exist.
        FirebaseApp.initializeApp(this);
        // getReference with no path points at the database root.
        database = FirebaseDatabase.getInstance().getReference();
    }
}
