/*
 * Posts runnables to one shared Handler on the main looper.
 */
package app.camera.processing;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class ThreadUtils {
    /**
     * Created when the class loads; work posted from any thread queues behind the main thread's
     * pending messages.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
