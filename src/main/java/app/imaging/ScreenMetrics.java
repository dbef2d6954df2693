package app.imaging;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenMetrics
{
    private DisplayMetrics metrics;

    /**
     * Provides a convenient way to get width, height, dpi etc.
     * @param context valid running context to get interface to windowManager
     */
    public ScreenMetrics(Context context)
    {
        metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Metrics are read once here. Later display changes are not reflected.
        manager.getDefaultDisplay().getMetrics(metrics);
    }

    public int getScreenHeight()
    {
        return  metrics.heightPixels;
    }

    public int getScreenWidth()
    {
        return  metrics.widthPixels;
    }

    /**
     * Scales by densityDpi/160 and truncates: 15 dp is 45 px at 480 dpi, 39 px at 420 dpi.
     */
    public int dpToPx(int dp)
    {
       return (int)((float)dp*metrics.densityDpi/DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * @return 72 dp converted to pixels
     */
    public int getSmallIconPx()
    {
        return dpToPx(72);
    }
    /**
     * @return 294 dp converted to pixels
     */
    public int getLargeIconPx()
    {
        return dpToPx(294);
    }
}
