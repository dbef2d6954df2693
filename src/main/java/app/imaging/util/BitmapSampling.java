/*
 * Chooses a power-of-two divisor for decoding an image smaller.
 */
package app.imaging.util;

import android.graphics.BitmapFactory;

/** Sampling for decoding large images at about the size they are needed. */
public class BitmapSampling {
    /**
     * The largest power of two that, dividing both sides of the image whose bounds options holds,
     * keeps them at least reqWidth and reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // options must already hold outWidth and outHeight, typically from a bounds-only decode; a
        // 4000x3000 image asked for at 500x500 goes 1, 2, 4 and stops because 3000/8 is 375,
        // returning 4.
        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
