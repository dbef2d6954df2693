/*
 * Static helpers for screen size, dp conversion, connectivity, toasts, click throttling and
 * sharing. Every share goes through share, which turns a file path into a FileProvider content
 * Uri, attaches the shareMessage text when it is set, and then either targets one app package or
 * wraps the intent in a chooser.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Screen, click, network and share helpers. Where DeviceUtils, DeviceUtils2 or FileUtils already
 * do the work, these hand on to them.
 */
public class ScreenUtils {

    /** Text sent along with every share; ShareFragment sets it on each resume. */
    public static String shareMessage;

    /**
     * Reads the system display metrics, so it needs no Activity.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return FileUtils.getScreenWidth(activity);
    }

    public static int dpToPx(int dp) {
        return DeviceUtils.dpToPx(dp);
    }

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtils2.isNetworkConnected(context);
    }

    public static boolean isAppInstalled(String packageName, Activity activity) {
        return DeviceUtils2.isPackageInstalled(activity, packageName);
    }

    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** Disables the view, and enables it again once ms have passed. */
    public static void disableTemporarily(View view, long ms) {
        // The re-enable is posted to the main looper; each call schedules its own, so with
        // overlapping calls the earliest one to expire enables the view.
        view.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> view.setEnabled(true), ms);
    }

    public static void throttleClick(View view, long ms) {
        disableTemporarily(view, ms);
    }

    public static void setShareMessage(Activity activity, String message) {
        // The activity is not used; the text is kept in a static field for every later share.
        shareMessage = message;
    }

    public static void shareToFacebook(Context context, String imagePath) {
        share(context, imagePath, "image/*", "com.facebook.katana");
    }

    public static void shareToInstagram(String imagePath, Activity activity) {
        share(activity, imagePath, "image/*", "com.instagram.android");
    }

    public static void shareToTwitter(Context context, String imagePath) {
        share(context, imagePath, "image/*", "com.twitter.android");
    }

    public static void shareToMessenger(Context context, String imagePath) {
        share(context, imagePath, "image/*", "com.facebook.orca");
    }

    /** outputType "pdf" shares a PDF; any other type an image. Lets the user pick the app. */
    public static void shareGeneric(Context context, String path, String outputType) {
        // The comparison ignores case, so PDF also shares as application/pdf; null or any other
        // type shares as an image.
        share(context, path, "pdf".equalsIgnoreCase(outputType) ? "application/pdf" : "image/*", null);
    }

    private static void share(Context context, String path, String type, String targetPackage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        // the manifest's FileProvider (authority PACKAGE.fileprovider) hands the file out as a content Uri
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
        // Lets the receiving app read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (shareMessage != null) {
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        }
        // A named package must be installed, or startActivity throws ActivityNotFoundException;
        // with no package the user picks the app from a chooser.
        if (targetPackage != null) {
            intent.setPackage(targetPackage);
        } else {
            intent = Intent.createChooser(intent, "Share via");
        }
        // Starting an activity from a non-Activity context needs a new task, so this flag goes on
        // whichever intent, chooser or direct, is started.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
