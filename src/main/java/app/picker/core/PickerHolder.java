/*
 * Static accessor returning the listener the PickerLauncher singleton holds at the moment of each
 * call.
 */
package app.picker.core;

import app.picker.PickerLauncher;
import picker.callback.PickerCallback;

/**
 * Hands the picker screen the callback that PickerLauncher stored.
 */
public final class PickerHolder {
    private PickerHolder() {
    }

    public static PickerCallback getCallback() {
        return PickerLauncher.getInstance().getListener();
    }
}
