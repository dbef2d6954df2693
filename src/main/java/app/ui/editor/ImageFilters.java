package app.ui.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.renderscript.RenderScript;

public class ImageFilters {

    /*
     * The four filters run in plain Java: RenderScript kernels need compiled bitcode that the
     * build does not have, and RenderScript is deprecated since API 31. Each computes what its
     * kernel did, on unpremultiplied ARGB pixels.
     */

    /**
     * The shape's pixels painted in the tint colour with their alpha scaled by strength (the layer
     * opacity). The source bitmap is left unchanged and a new bitmap is returned.
     */
    public static Bitmap applyColorTint(Bitmap src, int color, Context context,float strength) {
        int[] px = pixels(src);
        int rgb = color & 0xFFFFFF;
        for (int i = 0; i < px.length; i++) {
            px[i] = (scaleAlpha(Color.alpha(px[i]), strength) << 24) | rgb;
        }
        return toBitmap(px, src.getWidth(), src.getHeight());
    }

    /**
     * A copy of src with its alpha scaled by opacity (0 to 1); the colours stay.
     */
    public static Bitmap applyOpacity(Context context,Bitmap src,float opacity) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            px[i] = (scaleAlpha(Color.alpha(px[i]), opacity) << 24) | (px[i] & 0xFFFFFF);
        }
        return toBitmap(px, src.getWidth(), src.getHeight());
    }

    /**
     * The colours of textureBitmap clipped to the alpha of shapeBitmap, at multiplyRatio
     * opacity. With the same bitmap on both sides it gives the shape itself at that opacity. The
     * result takes shapeBitmap's size; textureBitmap is scaled to it when the sizes differ.
     */
    public static Bitmap blendBitmaps(Bitmap shapeBitmap,Bitmap textureBitmap,Context context,float multiplyRatio) {
        int w = shapeBitmap.getWidth(), h = shapeBitmap.getHeight();
        if (textureBitmap.getWidth() != w || textureBitmap.getHeight() != h) {
            textureBitmap = Bitmap.createScaledBitmap(textureBitmap, w, h, true);
        }
        int[] shape = pixels(shapeBitmap);
        int[] texture = pixels(textureBitmap);
        for (int i = 0; i < shape.length; i++) {
            int alpha = Color.alpha(shape[i]) * Color.alpha(texture[i]) / 255;
            shape[i] = (scaleAlpha(alpha, multiplyRatio) << 24) | (texture[i] & 0xFFFFFF);
        }
        return toBitmap(shape, w, h);
    }

    /**
     * Draws effectBitmap through effectTransmatrix onto colormapBitmap, source over, in place.
     * Parts that the matrix moves outside colormapBitmap are clipped. The RenderScript context is
     * not used.
     */
    public static void applyMatrixBlend(Bitmap colormapBitmap,Bitmap effectBitmap,RenderScript script, Matrix effectTransmatrix){
        new Canvas(colormapBitmap).drawBitmap(effectBitmap, effectTransmatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    private static int scaleAlpha(int alpha, float factor) {
        return Math.max(0, Math.min(255, Math.round(alpha * factor)));
    }

    private static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    private static Bitmap toBitmap(int[] px, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}
