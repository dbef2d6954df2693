package app.imaging;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.util.Log;

import app.imaging.util.BitmapSampling;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class for bitmap manipulations.
 */
public class BitmapUtils
{
    private static final float blurScale = 1.0f;
    private static final float blurRadiusLarge = 25.0f;

    /**
     * Scales so the shorter side equals reqSize and the longer side overhangs: 400x200 with
     * reqSize 100 gives 200x100.
     */
    private static PointF computeFitSize(int originalWidth, int originalHeight, int reqSize)
    {
        PointF imageSize = new PointF();
        float xRatio = (float)reqSize/originalWidth;
        float yRatio = (float)reqSize/originalHeight;
        if(yRatio>xRatio
        )
        {
            imageSize.x = originalWidth * yRatio;
            imageSize.y = reqSize;
        }
        else if(xRatio>yRatio)
        {
            imageSize.x = reqSize;
            imageSize.y = originalHeight * xRatio;
        }
        else
        {
            imageSize.x = reqSize;
            imageSize.y = reqSize;
        }
        return imageSize;
    }
    /**
     *  Generates a blurred copy of the input pixels.
     * @param context weak reference to context will be used by renderscript
     * @param bitmap bitmap that will be blurred
     * @return blurred bitmap
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap)
    {
        Bitmap input =  Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * blurScale),
                Math.round(bitmap.getHeight() *blurScale),
                false);
        // Three box blurs of a third of radius 25 across and down, together close to a Gaussian
        // of that reach: the plain-Java stand-in for ScriptIntrinsicBlur at its largest radius. It works on premultiplied
        // channels so transparent pixels do not darken their neighbours.
        int w = input.getWidth(), h = input.getHeight();
        int[] px = new int[w * h];
        input.getPixels(px, 0, w, 0, 0, w, h);
        float[][] ch = new float[4][w * h];
        for (int i = 0; i < px.length; i++) {
            float a = (px[i] >>> 24) / 255f;
            ch[0][i] = px[i] >>> 24;
            ch[1][i] = ((px[i] >> 16) & 0xFF) * a;
            ch[2][i] = ((px[i] >> 8) & 0xFF) * a;
            ch[3][i] = (px[i] & 0xFF) * a;
        }
        int r = Math.round(blurRadiusLarge / 3);
        for (float[] c : ch) {
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(c, w, h, r, true);
                boxBlur(c, w, h, r, false);
            }
        }
        for (int i = 0; i < px.length; i++) {
            float a = ch[0][i];
            int ai = Math.round(a);
            if (ai <= 0) { px[i] = 0; continue; }
            float k = 255f / a;
            px[i] = (Math.min(255, ai) << 24) | (clampByte(ch[1][i] * k) << 16) | (clampByte(ch[2][i] * k) << 8) | clampByte(ch[3][i] * k);
        }
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(px, 0, w, 0, 0, w, h);
        return output;
    }

    private static int clampByte(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    /** One running-sum box blur pass along rows (horizontal) or columns, edges clamped. */
    private static void boxBlur(float[] c, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        float[] line = new float[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) line[i] = c[horizontal ? l * w + i : i * w + l];
            float sum = 0;
            for (int i = -r; i <= r; i++) sum += line[Math.max(0, Math.min(len - 1, i))];
            for (int i = 0; i < len; i++) {
                c[horizontal ? l * w + i : i * w + l] = sum / (2 * r + 1);
                sum += line[Math.min(len - 1, i + r + 1)] - line[Math.max(0, i - r)];
            }
        }
    }

    /**
     * Generates a centrally cropped copy of bitmap according to smaller side of width, and height
     * @param bitmap bitmap that will be cropped
     * @param reqSize final size of square bitmap
     * @return cropped copy of input bitmap
     */
    public static Bitmap cropToSquare(Bitmap bitmap, int reqSize)
    {
        if(bitmap == null)
            return null;

        PointF targetSize = computeFitSize(bitmap.getWidth(),bitmap.getHeight(),reqSize);
        int targetHeight = (int)targetSize.y;
        int targetWidth = (int)targetSize.x;
        Bitmap squareBitmap;
        // Portrait case: a 200x400 source at 100 scales to 100x200, and the square is cut from y =
        // 50.
        if(targetHeight > reqSize)
        {
            int xOffset = 0;
            int yOffset = targetHeight/2 - reqSize/2;
            squareBitmap = Bitmap.createScaledBitmap(bitmap,targetWidth,targetHeight, false);
            squareBitmap = Bitmap.createBitmap(squareBitmap, xOffset, yOffset, reqSize, reqSize);
        }
        else if(targetWidth > reqSize)
        {
            // Landscape case: a 400x200 source at 100 scales to 200x100, and the square is cut
            // from x = 50.
            int xOffset = targetWidth/2 - reqSize/2;
            int yOffset = 0;
            squareBitmap = Bitmap.createScaledBitmap(bitmap,targetWidth,targetHeight, false);
            squareBitmap = Bitmap.createBitmap(squareBitmap, xOffset, yOffset, reqSize, reqSize);
        }
        else
        {
            // Square source: scaling alone gives reqSize by reqSize, so the whole image is kept.
            squareBitmap = Bitmap.createScaledBitmap(bitmap,targetWidth,targetHeight, false);
            squareBitmap = Bitmap.createBitmap(squareBitmap, 0, 0, squareBitmap.getWidth(), squareBitmap.getHeight());
        }
        return squareBitmap;
    }

    /**
     * Generates ARGB bitmap, optionally filled with a background color, with the given bitmap drawn on top
     * @param bitmap bitmap that will be drawn over the background
     * @param width required width of output buffer
     * @param height required height of output buffer
     * @param bgColor background color
     * @param replaceExisting whether the background color is filled in
     * @return generated bitmap
     */
    public static Bitmap createFilledBitmap(Bitmap bitmap, int width, int height, int bgColor, boolean replaceExisting)
    {
        Bitmap background = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        // Color 0 is fully transparent, the state a new ARGB_8888 bitmap starts in, so skipping
        // the fill changes nothing.
        if(bgColor != 0 && replaceExisting)
            canvas.drawColor(bgColor);
        if(bitmap != null)
            canvas.drawBitmap(bitmap,0,0,null);
        return background;
    }
    /**
     * Utility method for loading bitmap from assets.
     * @param context
     *            Context.
     * @param filePath
     *            Path of the file from the assets folder.
     * @return The decoded bitmap.
     */
    public static Bitmap loadAssetBitmap(Context context, String filePath)
    {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap;

        try {
            InputStream istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        }
        catch (IOException e)
        {
            // Null for a missing or unreadable asset. decodeStream can also yield null, so callers
            // must handle null.
            Log.d("BGerror", "getBitmapFromAsset: "+e.toString());
            return null;
        }

        return bitmap;
    }


    /**
     * Decodes a file, optionally downsampled, and rotates it upright from its EXIF orientation.
     * Returns null on any failure.
     */
    @Nullable
    public static Bitmap loadOrientedBitmap(String pathName, int reqWidth, int reqHeight)
    {
        try
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            // Zero for both means no target size. An image with a side of 4096 or more is still
            // sampled toward 2048 by 2048.
            if(reqHeight == 0 && reqWidth == 0)
            {
                if(options.outHeight >= 4096 || options.outWidth >= 4096)
                {
                    reqHeight = 2048;
                    reqWidth = 2048;
                }
            }
            // Calculate inSampleSize
            options.inSampleSize = (reqHeight > 0 && reqWidth > 0) ? BitmapSampling.calculateInSampleSize(options, reqWidth, reqHeight) : 1;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // Sampling applies only when both targets are positive; otherwise inSampleSize is 1.
            // Null here means the file did not decode.
            Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
            if(bitmap == null)
            {
                Log.d("uhdCrash", "null bitmap");
                return null;
            }
            ExifInterface exif = new ExifInterface(pathName);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();
            matrix.postRotate(getExifRotation(exifOrientation));
            // filter smooths the rotated result. With rotation 0, the call may return the same
            // bitmap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Log.d("uhdCrash", bitmap.getWidth() + " "+bitmap.getHeight());
            Log.d("save_debug", "setEditImageViewBackground: "+bitmap.getWidth()+" "+bitmap.getHeight());
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("save_debug", "getBitmapInProperOrientation: ");
            return null;
        }
    }

    /**
     *
     * @param bitmap that will be scaled
     * @param reqWidth width the bitmap is scaled to
     * @param reqHeight when the scaled bitmap is taller than this, it is scaled down to this height
     * @return scaled bitmap that obeys to size gives in parameter excluding crop, AR don't change
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int reqWidth, int reqHeight)
    {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        int newWidth = originalWidth;
        int newHeight = originalHeight;
        // First matches reqWidth, keeping aspect ratio, then shrinks if too tall: 1000x500 to 400
        // by 100 becomes 400x200, then 200x100.
        if(reqWidth != originalWidth)
        {
            newHeight = (int)((double)(originalHeight * reqWidth) / originalWidth);
            newWidth = reqWidth;
        }
        // Height is only ever reduced, so the result can be shorter than reqHeight. The first step
        // can also enlarge the width.
        if(reqHeight < newHeight)
        {
            newWidth = (int)((double)(newWidth * reqHeight) / newHeight);
            newHeight = reqHeight;
        }
        return Bitmap.createScaledBitmap(bitmap,newWidth, newHeight,true);
    }

    /**
     * Makes tiles of input bitmap
     */
    public static Bitmap createTiledBitmap(Bitmap src, int width, int height)
    {
        Bitmap newBitmap  = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        // REPEAT on both axes tiles from the origin. The last row and column are cut where width
        // and height end.
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        canvas.drawRect(0,0, width, height,paint);
        return newBitmap;
    }

    /**
     * Scales input bitmap without any post process
     */
    public static Bitmap resizeBitmap(Bitmap src, int dstWidth, int dstHeight)
    {
        // Stretches to exactly dstWidth by dstHeight without keeping aspect ratio. Filtering
        // smooths the scaled pixels.
        Bitmap dstbmp = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstbmp);
        Paint paint = new Paint();
        Rect dst = new Rect(0, 0, dstWidth, dstHeight);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(src, null, dst, paint);
        return dstbmp;
    }

    /**
     * Recycles the bitmap unless it is null or already recycled
     */
    public static void recycleBitmap(Bitmap bitmap)
    {
        // Calling this again on the same bitmap does nothing.
        if(bitmap != null)
        {
            if(!bitmap.isRecycled())
            {
                bitmap.recycle();
            }
        }
    }

    /**
     * Scales and fits the whole bitmap into rectangle of reqHeight, reqWidth.
     * Fills padding with transparent
     */
    public static Bitmap letterboxBitmap(Bitmap bitmap, int reqWidth, int reqHeight)
    {
        float originalW = bitmap.getWidth();
        float originalH = bitmap.getHeight();
        Log.d("image_size__", "originalH: " +originalH +  "originalW" + originalW + "regH: " +reqHeight+ "reqW: " +reqWidth);
        float scaledW ,scaledH;
        // Images wider than the box fit reqWidth. Others, squares in a square box included, fit
        // reqHeight, so neither side exceeds the box.
        if(originalW * reqHeight > originalH * reqWidth)
        {
            scaledW = reqWidth;
            scaledH = originalH * scaledW / originalW;
        }
        else
        {
            scaledH = reqHeight;
            scaledW = originalW * scaledH / originalH;
        }
        // Never enlarges: if fitting would grow either side, an unscaled copy is returned instead.
        if((scaledW > originalW) || (scaledH > originalH))
        {
            Bitmap.Config config = bitmap.getConfig();
            // getConfig can return null. copy needs a config, so ARGB_8888 is used then.
            if(config == null)
            {
                config = Bitmap.Config.ARGB_8888;
            }
            return bitmap.copy(config,false);
        }
        // Sized to the box, the fitted image centred in it: 2000x1000 into 800x800 draws 800x400
        // with scale 0.4 from y = 200, the rest transparent.
        Bitmap scaledBitmap = Bitmap.createBitmap(reqWidth,reqHeight, Bitmap.Config.ARGB_8888);
        Canvas scaledCanvas = new Canvas(scaledBitmap);
        float adjustedScale = scaledW/originalW;
        Matrix letterBoxMatrix = new Matrix();
        letterBoxMatrix.postTranslate((reqWidth - originalW * adjustedScale)/2,(reqHeight - originalH * adjustedScale)/2);
        // preScale after postTranslate means points are scaled first, then shifted by the margins.
        letterBoxMatrix.preScale(adjustedScale,adjustedScale);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        scaledCanvas.drawBitmap(bitmap,letterBoxMatrix,paint);
        Log.d("save_debug", "setEditImageViewBackground: "+scaledBitmap.getWidth()+" "+scaledBitmap.getHeight());
        return scaledBitmap;
    }


    /**
     * Argument order is height before width, unlike the other helpers here.
     */
    public static Bitmap centerCropBitmap(Bitmap original, int reqHeight, int reqWidth)
    {
        float originalW = original.getWidth();
        float originalH = original.getHeight();
        // The larger ratio makes the image cover the whole target, with the overflow split evenly:
        // 400x200 into 100x100 gives scale 0.5, 200x100, drawn from x = -50.
        float scale = Math.max(reqWidth/originalW,reqHeight/originalH);

        float scaledW = originalW * scale;
        float scaledH = originalH * scale;
        float offsetX = (reqWidth - scaledW)/2;
        float offsetY = (reqHeight - scaledH)/2;
        RectF where = new RectF(offsetX, offsetY, scaledW + offsetX, scaledH + offsetY);
        // The result takes the source's config.
        Bitmap result = Bitmap.createBitmap(reqWidth,reqHeight,original.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(original,null,where,null);
        return result;
    }

    private static int getExifRotation(int exifOrientation)
    {
        int imageRotation = 0;
        // Only the three rotations are mapped. Mirrored, transposed or undefined orientations give
        // 0.
        switch (exifOrientation)
        {
            case ExifInterface.ORIENTATION_NORMAL:
                imageRotation = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                imageRotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                imageRotation = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                imageRotation = 90;
                break;
        }
        return imageRotation;
    }
}
