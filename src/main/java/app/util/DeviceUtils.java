/*
 * Static device helpers: one converts dp to pixels, one reports whether Wi-Fi or mobile data is
 * connected, and one reports whether an installer package is recorded for the app.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class DeviceUtils
{
        private static final String tag = "DeviceUtils";


    /**
     * Scales by densityDpi over the 160 dpi baseline of the system display metrics, so at 480 dpi,
     * 10 dp gives 10 * 3 = 30 px, rounded to the nearest int.
     */
    public static int dpToPx (float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // noinspection UnnecessaryLocalVariable
        int px = Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }



    public static boolean isWifiOrMobileConnected(Context context)
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        boolean wifi = false;
        boolean mobile = false;

        // Type names are matched without regard to case, and any other connected network type
        // leaves both flags false, so the method returns false.
        for (NetworkInfo anInfo : info)
        {
            if (anInfo
                    .getTypeName()
                    .equalsIgnoreCase("WIFI")) {
                if (anInfo.isConnected()) wifi = true;
            }
            if (anInfo
                    .getTypeName()
                    .equalsIgnoreCase("MOBILE")) {
                if (anInfo.isConnected()) mobile = true;
            }
        }

        boolean isConnected = wifi || mobile;

        return isConnected;
    }


    public  static boolean isInstalledFromStore(Context context){
        boolean result = false;
        try {
            String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // A null or all-whitespace installer name counts as not installed from a store, and
            // any exception also leaves the result false.
            result = installerPackageName != null && installerPackageName.trim().length() > 0;

    } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }




}
