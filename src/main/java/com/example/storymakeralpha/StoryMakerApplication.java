package com.example.storymakeralpha;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.data.ThemeRepository;

/**
 * The application: holds the root of the content database and starts loading the template,
 * font and artwork catalogues as soon as the process starts.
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
        FirebaseApp.initializeApp(this);
        database = FirebaseDatabase.getInstance().getReference();
        ThemeRepository.getInstance().fetchData();
    }
}
