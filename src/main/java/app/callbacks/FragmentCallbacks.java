/*
 * Contract that a panel calls into for navigation, resetting the editor, delayed work and progress
 * dialogs, so a panel needs no concrete activity type.
 */
package app.callbacks;

import android.app.ProgressDialog;

/**
 * What the editor's panels (BaseFragment subclasses) ask of their host activity.
 */
public interface FragmentCallbacks {
    /** Back from a panel such as the share screen. */
    void navigateBack();

    /** Forgets the current design before starting over. */
    void resetEditor();

    /** Leaves the editor for the home screen. */
    void goHome();

    void runAfterDelay(long delay, Runnable runnable);

    ProgressDialog createProgressDialog(String message);
}
