/*
 * PermissionManager calls one of these for each report Dexter delivers.
 */
package permissions;

/**
 * Outcome of a PermissionManager request.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied();
}
