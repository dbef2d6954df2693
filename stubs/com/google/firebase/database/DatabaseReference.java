/*
 * Stand-in for com.google.firebase.database.DatabaseReference (Firebase is not served by any registry
 * here). A reference is a path in the JSON tree of FirebaseDatabase. Adding a listener reads the whole
 * tree over HTTP on a background thread, walks down the path and delivers onDataChange with the
 * node's snapshot on the main looper; onCancelled when the read fails. There is no live sync: a
 * value listener is called once per add, as a single-value listener is.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseReference {

    private static final ExecutorService READER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "firebase-database-read");
        thread.setDaemon(true);
        return thread;
    });

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /** pathString may hold several segments separated by '/'. */
    public DatabaseReference child(String pathString) {
        // Segments are not checked: the SDK throws DatabaseException for keys holding '.', '#',
        // '$', '[' or ']'.
        String[] more = Arrays.stream(pathString.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
        String[] joined = Arrays.copyOf(path, path.length + more.length);
        System.arraycopy(more, 0, joined, path.length, more.length);
        return new DatabaseReference(joined);
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        read(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener);
    }

    private void read(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        READER.execute(() -> {
            try {
                JsonElement node = fetchTree();
                for (String segment : path) {
                    node = DataSnapshot.childOf(node, segment);
                }
                DataSnapshot snapshot = new DataSnapshot(getKey(), node);
                main.post(() -> listener.onDataChange(snapshot));
            } catch (Exception e) {
                // Any failed fetch cancels the listener with DISCONNECTED; the real client keeps
                // waiting for a connection and cancels only when the server refuses the read.
                DatabaseError error = new DatabaseError(DatabaseError.DISCONNECTED,
                        "Reading " + FirebaseDatabase.getInstance().databaseUrl() + " failed: " + e);
                main.post(() -> listener.onCancelled(error));
            }
        });
    }

    private static JsonElement fetchTree() throws Exception {
        HttpURLConnection connection = (HttpURLConnection)
                new URL(FirebaseDatabase.getInstance().databaseUrl()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new java.io.IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                JsonElement tree = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                return tree == null ? JsonNull.INSTANCE : tree;
            }
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public String toString() {
        // The SDK's toString gives the location's own URL; this gives the tree's URL with the path
        // after '#/'.
        return FirebaseDatabase.getInstance().databaseUrl() + "#/" + String.join("/", path);
    }
}
