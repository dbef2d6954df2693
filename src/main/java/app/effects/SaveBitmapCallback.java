/*
 * The two outcomes of a capture: the bitmap on success, or the exception that stopped it.
 */
package app.effects;

import android.graphics.Bitmap;

/** Result of a canvas capture. */
public interface SaveBitmapCallback {
    void onBitmapReady(Bitmap saveBitmap);

    void onFailure(Exception e);
}
