/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase is not served by any registry
 * here). The database is the JSON tree that the content server serves at
 * ${storymaker.server}/database.json (system property, default http://127.0.0.1:8089).
 */
package com.google.firebase.database;

/**
 * Has no getReference(String) or setPersistenceEnabled, unlike the SDK class.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    String databaseUrl() {
        return System.getProperty("storymaker.server", "http://127.0.0.1:8089") + "/database.json";
    }
}
