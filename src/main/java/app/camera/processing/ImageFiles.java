/*
 * Two static steps for keeping a photo. save writes the bitmap to a new timestamped JPEG through
 * FileUtils and returns its path. notifyGallery then hands that path to the media scanner so
 * gallery apps can list it.
 */
package app.camera.processing;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import app.util.FileUtils;

/**
 * Saves a captured photo as a JPEG in the app's picture folder and tells the media scanner about it.
 */
public final class ImageFiles {
    private ImageFiles() {
    }

    /**
     * Returns the saved file's path, or null when it could not be written.
     */
    public static String save(Bitmap bitmap, Context context) {
        String path = new File(FileUtils.getExternalStoryDir(), "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
        return FileUtils.saveBitmapAsJpeg(context, bitmap, path) ? path : null;
    }

    public static void notifyGallery(Context context, String path) {
        FileUtils.scanMediaFile(context, path);
    }
}
