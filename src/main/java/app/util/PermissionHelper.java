/*
 * Wraps PermissionManager to request storage and camera permissions and adapts its listener to the
 * app's callbacks. Write storage is requested first, and read storage only once write is granted,
 * so the callback's onGranted fires only after both; a denial at either step ends in onDenied.
 * Other methods check read permission, request the read or multi-select sets through a second
 * listener type, and show a toast or a dialog leading to the app's settings page.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import permissions.PermissionListener;
import permissions.PermissionManager;

import com.braderia.logomaker.R;

public class PermissionHelper {
   private static final String TAG = "PermissionHelper";
   private static String[] writePermissions =new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
   private static String[] readPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
   private static String[] internetPermissions = new String[]{Manifest.permission.INTERNET};
   /**
    * Read and write storage plus the camera, asked for in one request.
    */
   private static String[] multiSelectPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
         Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
   public interface PermissionCallback {

      void  onGranted();
      void onDenied();
   }


   /**
    * A null callback returns at once, with no permission requested.
    */
   public static  void  requestWriteStorage(AppCompatActivity activity, PermissionCallback permissionChangeCallback)
   {
      if(permissionChangeCallback==null)
         return;
      requestWriteStorageInternal( activity,  permissionChangeCallback);

   }

   public static String getTag() {
      return TAG;
   }


   public  static   void requestReadStorage(AppCompatActivity activity, PermissionCallback permissionChangeCallback)
   {
      // Passes the callback straight through to the read request.
      requestReadStorageInternal( activity,  permissionChangeCallback);
   }





   private static void requestReadStorageInternal(AppCompatActivity activity, PermissionCallback permissionChangeCallback) {

      PermissionManager.requestPermissions(activity, readPermissions, new PermissionListener() {
         @Override
         public void onGranted() {
            permissionChangeCallback.onGranted();


         }

         @Override
         public void onDenied() {
            permissionChangeCallback.onDenied();
         }
      });
   }


   private static void requestWriteStorageInternal(AppCompatActivity activity, PermissionCallback permissionChangeCallback) {

      // Asks for the single write permission on its own, before the read step.
      PermissionManager.requestPermission(activity, writePermissions[0], new PermissionListener() {
         @Override
         public void onGranted() {
            Log.d(getTag(), "permissionGranted: Write Permission");

            // Granting write chains into the read request; the caller hears onGranted only when
            // read is granted too.
            requestReadStorage(activity, permissionChangeCallback);
         }

         @Override
         public void onDenied() {
            // A write denial ends the chain here; read is never requested.
            permissionChangeCallback.onDenied();

         }


      });
   }

   /**
    * The picker's gate: it opens only with storage read granted.
    */
   public static boolean hasPermissions(Activity activity) {
      return ContextCompat.checkSelfPermission(activity, readPermissions[0]) == PackageManager.PERMISSION_GRANTED;
   }

   public static void requestPermissions(Activity activity, permission.request.callback.PermissionListener listener) {
      PermissionManager.requestPermissions(activity, readPermissions, toManagerListener(listener));
   }

   /**
    * Multi-select opens the camera, so it also needs the camera and storage write.
    */
   public static void requestMultiSelectPermissions(Activity activity, permission.request.callback.PermissionListener listener) {
      PermissionManager.requestPermissions(activity, multiSelectPermissions, toManagerListener(listener));
   }

   /**
    * Maps PermissionManager's onGranted and onDenied onto onPermissionGranted and
    * onPermissionDenied of the other listener type.
    */
   private static PermissionListener toManagerListener(permission.request.callback.PermissionListener listener) {
      return new PermissionListener() {
         @Override
         public void onGranted() {
            listener.onPermissionGranted();
         }

         @Override
         public void onDenied() {
            listener.onPermissionDenied();
         }
      };
   }

   public static void showPermissionMessage(Activity activity, int messageRes) {
      // The message is a string resource id, shown for the long toast duration.
      Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show();
   }

   /**
    * Explains why a permission is needed and offers the app's system settings page, where it can be granted.
    */
   public static void showSettingsDialog(Context context, int messageRes) {
      new AlertDialog.Builder(context)
            .setMessage(messageRes)
            .setPositiveButton(R.string.picker_settings, (dialog, which) -> {
               dialog.dismiss();
               // The package URI built from this app's package name selects its own details page.
               Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                     Uri.fromParts("package", context.getPackageName(), null));
               context.startActivity(intent);
            })
            .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
            .show();
   }

 }
