/*
 * Subclasses implement onDebouncedClick; onClick is final, so every click passes the check. The
 * clock is elapsedRealtime, which is monotonic.
 */
package image.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a repeat click within DEBOUNCE_MS of the last accepted one.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long DEBOUNCE_MS = 500;
    private long lastClickTime;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no click yet. Example: one accepted at 10000 ms means 10400
        // is dropped and 10500 accepted; a dropped click does not move the window.
        if (lastClickTime != 0 && now - lastClickTime < DEBOUNCE_MS) return;
        lastClickTime = now;
        onDebouncedClick(v);
    }
}
