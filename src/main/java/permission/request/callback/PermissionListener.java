/*
 * A two-outcome callback with no arguments; the permissions asked for are not passed back.
 */
package permission.request.callback;

/**
 * Outcome of the picker's permission request (app.util.PermissionHelper).
 */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied();
}
