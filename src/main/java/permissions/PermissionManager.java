/*
 * A static entry point only; the private constructor blocks instances. requestPermissions builds a
 * Dexter multi-permission request bound to the activity and starts it with check(). The outcome
 * arrives later through the anonymous listener, not as a return value.
 */
package permissions;

import android.app.Activity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Runtime permission requests (through Dexter): onGranted once every permission is granted, else onDenied.
 */
public final class PermissionManager {
    private PermissionManager() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionListener listener) {
        Dexter.withContext(activity).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // A partly granted set counts as denied: asking for two and getting one gives
                // onDenied.
                if (report.areAllPermissionsGranted()) {
                    listener.onGranted();
                } else {
                    listener.onDenied();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
                // No rationale UI is shown. Continuing lets the system dialog appear, and the
                // outcome still comes through onPermissionsChecked.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Wraps the single permission in a one-element array, so both entry points share the same
     * report handling.
     */
    public static void requestPermission(Activity activity, String permission, PermissionListener listener) {
        requestPermissions(activity, new String[]{permission}, listener);
    }
}
