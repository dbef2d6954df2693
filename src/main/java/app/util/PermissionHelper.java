package app.util;

import android.Manifest;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import permissions.PermissionListener;
import permissions.PermissionManager;

/**
 * Storage permission requests through PermissionManager, reported back through PermissionCallback.
 */
public class PermissionHelper {
   private static final String TAG = "e.f.a.i0.m";
   private static String[] writePermissions =new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
   private static String[] readPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
   private static String[] internetPermissions = new String[]{Manifest.permission.INTERNET};
   public interface PermissionCallback {

      void  onGranted();
      void onDenied();
   }


   public static  void  requestWriteStorage(AppCompatActivity activity, PermissionCallback permissionChangeCallback)
   {
      // With no callback, nothing is requested.
      if(permissionChangeCallback==null)
         return;
      requestWriteStorageInternal( activity,  permissionChangeCallback);

   }

   public static String getTag() {
      return TAG;
   }


   public  static   void requestReadStorage(AppCompatActivity activity, PermissionCallback permissionChangeCallback)
   {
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


   /**
    * A write grant leads into the read request, so onGranted fires only after both are granted; a
    * write denial reports onDenied without asking for read.
    */
   private static void requestWriteStorageInternal(AppCompatActivity activity, PermissionCallback permissionChangeCallback) {

      PermissionManager.requestPermission(activity, writePermissions[0], new PermissionListener() {
         @Override
         public void onGranted() {
            Log.d(getTag(), "permissionGranted: Write Permission");

            requestReadStorage(activity, permissionChangeCallback);
         }

         @Override
         public void onDenied() {
            permissionChangeCallback.onDenied();

         }


      });
   }

 }
