/*
 * Reads and writes app flags and counters in SharedPreferences spread over several stores: the
 * default preferences hold the rating, saved-file, purchase, save counter and last output path
 * values; named stores FILE_COUNTER, APP_LAUNCH and Theme hold the launch count, store-page flag
 * and theme flag; a store named after the edit type holds video save state. A getter finds a value
 * only when its setter wrote the same key in the same store, otherwise it returns its default.
 * Writes use apply, except incrementLaunchCount, which commits before returning.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

public class PrefsHelper {
    private static final String appPrefsName = "App";
    public static final String imagePathKey = "imagePath";
    public static final String purchasedInitiatedKey = "purchasedInitiated";
    private static final String appRatedKey = "appRated";
    private static final String fileSavedKey = "fileSaved";
    private static final String saveCounterKey = "saveCounter";
    public static final String appLaunchPrefsName = "APP_LAUNCH";
    private static final String storePageShownKey = "store_page_shown";
    private static final String countKey = "count";
    private static String videoSaveStatusKey = "VIDEO_SAVE_STATUS";
    private static final String lastOutputPathKey = "lastoutputpath";
    private static String videoSaveStartedKey = "VIDEO_SAVE_STARTED";
    private static final String themePrefsName = "Theme";
    private static final String downloadThemeFirstTimeKey = "DownloadThemeFirstTime";
    private static final String colorStringKey = "Color_String";
    private static final String editedSavedKey = "editedSaved";
    private static final String recolorSavedKey = "recolorSaved";
    private static final String originalSavedKey = "originalSaved";
    private static final String filterSavedKey = "filterSaved";
    private static final String filterCategorySavedKey = "filterCategorySaved";

    /**
     * Works in its own FILE_COUNTER store under the key count, not the APP_LAUNCH store; the first
     * call returns 1, the next 2.
     */
    public static int incrementLaunchCount(Context context) {
        String prefsName = "FILE_COUNTER";
        String countKey = "count";
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        int count = sharedPreferences.getInt(countKey, 0);
        count++;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(countKey, count);
        // commit writes synchronously, so the returned count is already on disk when the method
        // returns.
        editor.commit();
        return count;
    }


    /**
     * False until setAppRated has run; nothing in this class sets it back to false.
     */
    public static boolean isAppRated(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean appRated = sharedPreferences.getBoolean(appRatedKey, false);
        return appRated;
    }

    public static boolean isFileSaved(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean fileSaved = sharedPreferences.getBoolean(fileSavedKey, false);
        return fileSaved;
    }

    public static String getPurchasedInitiated(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the four-letter string "null", not a null reference, when nothing was stored.
        String purchaseStatus = sharedPreferences.getString(purchasedInitiatedKey, "null");
        return purchaseStatus;
    }

    /**
     * Zero until incrementSaveCounter has run at least once.
     */
    public static int getSaveCounter(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int saveCounter = sharedPreferences.getInt(saveCounterKey, 0);
        return saveCounter;
    }

    /**
     * The store is named by editType, so each edit type keeps its own started flag and status.
     */
    public static boolean isVideoSaveStarted(Context context, String editType){
        SharedPreferences sharedPreferences = context.getSharedPreferences(editType, Context.MODE_PRIVATE);
        boolean videoSaveStarted = sharedPreferences.getBoolean(videoSaveStartedKey, false);
        return videoSaveStarted;
    }

    @Nullable
    public static String getVideoSaveStatus(Context context, String editType){
        SharedPreferences sharedPreferences = context.getSharedPreferences(editType, Context.MODE_PRIVATE);
        String videoSaveStatus = sharedPreferences.getString(videoSaveStatusKey, null);
        return videoSaveStatus;
    }

    /**
     * With 2 stored it writes 3; apply updates the in-memory values at once, so getSaveCounter
     * right after already returns 3 even before the disk write finishes.
     */
    public static void incrementSaveCounter(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int saveCounter = sharedPreferences.getInt(saveCounterKey, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(saveCounterKey, ++saveCounter);
        editor.apply();
    }

    /**
     * Lives in the APP_LAUNCH store; false until setStorePageShown writes true.
     */
    public static boolean isStorePageShown(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(appLaunchPrefsName, Context.MODE_PRIVATE);
        boolean shownStorePage = sharedPreferences.getBoolean(storePageShownKey, false);

        return shownStorePage;
    }

    /**
     * Lives in the Theme store, with false as the default.
     */
    public static boolean isDownloadThemeFirstTime(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(themePrefsName, Context.MODE_PRIVATE);
        boolean downloadThemeFirstTime = sharedPreferences.getBoolean(downloadThemeFirstTimeKey, false);
        return downloadThemeFirstTime;
    }

    /**
     * Stored in the default preferences under the key lastoutputpath, replacing any earlier path.
     */
    public static void setLastOutputPath(Context context, String path){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(lastOutputPathKey, path);
        editor.apply();
    }

    /**
     * Writes to the same editType store that isVideoSaveStarted reads.
     */
    public static void setVideoSaveStarted(Context context, String editType, boolean started){
        SharedPreferences sharedPreferences = context.getSharedPreferences(editType, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(videoSaveStartedKey, started);
        editor.apply();
    }

    /**
     * Writes to the same editType store that getVideoSaveStatus reads.
     */
    public static void setVideoSaveStatus(Context context, String editType, String text){
        SharedPreferences sharedPreferences = context.getSharedPreferences(editType, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(videoSaveStatusKey, text);
        editor.apply();
    }

    public static void setAppRated(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(appRatedKey, true);
        editor.apply();
    }

    /**
     * clearFileSaved and setFileSaved write the same key, which isFileSaved reads.
     */
    public static void clearFileSaved(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(fileSavedKey, false);
        editor.apply();
    }

    public static void setFileSaved(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(fileSavedKey, true);
        editor.apply();
    }

    /**
     * Overwrites the stored purchase status string; a later read returns this text.
     */
    public static void setPurchasedInitiated(Context context, String text){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(purchasedInitiatedKey, text);
        editor.apply();
    }

    /**
     * Writes the flag that isStorePageShown reads from the APP_LAUNCH store.
     */
    public static void setStorePageShown(Context context, boolean shown){
        SharedPreferences sharedPreferences = context.getSharedPreferences(appLaunchPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(storePageShownKey, shown);
        editor.apply();
    }

    /**
     * Writes the flag that isDownloadThemeFirstTime reads from the Theme store.
     */
    public static void setDownloadThemeFirstTime(Context context, boolean downloaded){
        SharedPreferences sharedPreferences = context.getSharedPreferences(themePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(downloadThemeFirstTimeKey, downloaded);
        editor.apply();
    }

}
