/*
 * Shared test support. start() and stop() bracket a ContentServer that serves the stubs/content
 * tree on a free port, and test classes call them in @BeforeClass and @AfterClass. device() sets
 * the emulated connectivity state the app reads. remoteConfigValue() reads one key from the served
 * remote_config.json. waitFor() pumps the main looper until a condition holds.
 * decodeOnMainThreadFirst() must run before any worker thread decodes an image.
 */
package com.example.storymakeralpha;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/** The content stand-in server for the home tests, and a wait that runs the main looper. */
public final class Content {

    /**
     * This is a relative path, resolved against the test run's working directory.
     */
    public static final File ROOT = new File("stubs/content");
    private static ContentServer server;

    private Content() {
    }

    public static void start() throws IOException {
        start(ROOT);
    }

    /** Serves root on a free port; returns the base URL (also in the storymaker.server property). */
    public static String start(File root) throws IOException {
        // Port 0 lets the system choose a free port, and start() returns the base URL.
        server = new ContentServer(root, 0);
        return server.start();
    }

    public static void stop() {
        server.stop();
    }

    /**
     * The emulated phone's Wi-Fi and mobile networks, named as a phone names them (Robolectric's
     * default ones have no type name); online = Wi-Fi connected.
     */
    public static void device(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is connected only when online, and mobile is always disconnected.
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", online);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        // The active network is the Wi-Fi entry when online and null when offline.
        shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
    }

    private static NetworkInfo network(int type, String name, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Setting the private mTypeName gives getTypeName() a name.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    static String remoteConfigValue(String key) {
        try {
            String json = new String(Files.readAllBytes(new File(ROOT, "remote_config.json").toPath()), StandardCharsets.UTF_8);
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            // The value is read as a string, whatever its JSON type.
            return object.get(key).getAsString();
        } catch (IOException e) {
            // A read failure becomes an AssertionError, so the calling test fails instead of
            // handling a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; work on other threads (HTTP, Glide) posts back to it. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 20 s of wall-clock time, checked before each round, so a condition that
        // never holds fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs everything already posted. The 10 ms sleep then gives worker threads
            // real time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Robolectric's native graphics set up their file-decoding constants with the JNI handle of the first thread
     * that decodes a file; when that is a worker (the artwork thumbnails, Glide), the process may abort
     * ("JniConstants: Class not found"). A first decode on the test's main thread sets them up safely.
     */
    public static void decodeOnMainThreadFirst() {
        // The decoded bitmap is discarded. Only the decode on this thread matters.
        BitmapFactory.decodeFile(new File(ROOT, "templates/sale/summer_sale.png").getPath());
    }
}
