/*
 * Removes a dialog's title bar through one shared instance.
 */
package app.util;

import android.app.Dialog;
import android.view.Window;

/**
 * Common styling for the app's full-screen dialogs: the window shows no title bar, so only the
 * inflated layout draws.
 */
public class DialogUtils {

    public static final DialogUtils helper = new DialogUtils();

    public void applyDialogStyle(Dialog dialog) {
        // Must run before the dialog's content is set, because Android rejects window features
        // requested afterwards.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
