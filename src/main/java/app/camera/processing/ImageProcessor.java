/*
 * Thin static wrappers for the capture path. process passes the JPEG bytes and size bounds to
 * CameraUtils.decodeBitmap and adapts its result listener to ProcessCallback. hasEnoughStorage
 * defers to FileUtils so a caller can check free space before saving.
 */
package app.camera.processing;

import android.content.Context;
import android.graphics.Bitmap;

import com.otaliastudios.cameraview.CameraUtils;

import app.util.FileUtils;

/**
 * Decodes a captured JPEG within a maximum size, off the calling thread, and reports the bitmap back on the
 * calling thread.
 */
public final class ImageProcessor {
    private ImageProcessor() {
    }

    public interface ProcessCallback {
        void onProcessed(Bitmap bitmap);
    }

    public static void process(byte[] jpeg, int maxWidth, int maxHeight, ProcessCallback callback) {
        CameraUtils.decodeBitmap(jpeg, maxWidth, maxHeight, callback::onProcessed);
    }

    public static boolean hasEnoughStorage(Context context) {
        return FileUtils.hasEnoughSpace(context);
    }
}
