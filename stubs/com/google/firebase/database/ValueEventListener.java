/*
 * Stand-in for com.google.firebase.database.ValueEventListener (Firebase is not served by any
 * registry here). Both methods are called on the main thread.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
