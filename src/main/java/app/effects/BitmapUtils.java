/*
 * Helper that the save path uses to crop a capture down to its visible content.
 */
package app.effects;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Bitmap helpers of the canvas save. */
public class BitmapUtils {
    /** The smallest sub-bitmap holding every pixel that is not fully transparent. */
    public static Bitmap trimTransparentBorders(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int left = w, top = h, right = -1, bottom = -1;
        // One row buffer is reused for every scanline, so memory stays at w ints instead of w*h.
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                if (Color.alpha(row[x]) == 0) continue;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                // Rows are scanned top to bottom, so the last row that has a visible pixel is
                // simply the current y.
                bottom = y;
            }
        }
        // right stays -1 only when every pixel is fully transparent; the original bitmap is then
        // returned unchanged.
        if (right < 0) return bitmap;
        // Example: visible pixels spanning x 3..7 and y 2..4 give a 5 by 3 crop starting at (3,
        // 2).
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
