/*
 * Static helpers for device queries that share no state and can be called in any order:
 * dp-to-pixel conversion from the system display metrics, a random int in a half-open range, a
 * Wi-Fi or mobile connectivity test, and an installed-package test.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class DeviceUtils2 {
    /**
     * Scales dp by densityDpi / 160 and rounds, so 10 dp at 480 dpi gives 10 * 3 = 30 px; it uses
     * the system resources, not an activity's.
     */
    public static int dpToPx(float dp) {
        float px = dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    /**
     * Math.random is in [0, 1), so the result lies in [from, to): from 2 and to 5 yields 2, 3 or
     * 4, and from equal to to always yields from.
     */
    public static int randomInt(int from, int to) {
        return (int) ((Math.random() * (to - from)) + from);
    }

    /**
     * Only networks whose type name is WIFI or MOBILE, ignoring case, count; a connected network
     * of any other type leaves the result false.
     */
    public static boolean isNetworkConnected(Context context){
        boolean wifi = false, mobile = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] infos = cm.getAllNetworkInfo();
        for(NetworkInfo ni:infos){
            if(ni.getTypeName().equalsIgnoreCase("WIFI"))
                if(ni.isConnected())
                    wifi = true;
            if(ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if(ni.isConnected())
                    mobile = true;
        }
        return wifi||mobile;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is turned into
     * false.
     */
    public static boolean isPackageInstalled(Context context ,String packagename) {

        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }


    }
}
