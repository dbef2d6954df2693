package app.data;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/** Starts the content stand-in server for a test class, and waits while running the main looper. */
final class TestServer {

    static final File CONTENT = new File("stubs/content");
    private static ContentServer server;

    private TestServer() {
    }

    /** Serves root on a free port; returns the base URL (also in the storymaker.server property). */
    static String start(File root) throws IOException {
        server = new ContentServer(root, 0);
        return server.start();
    }

    static void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; downloads on other threads post back to it. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
