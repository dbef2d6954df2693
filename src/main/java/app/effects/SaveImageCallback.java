/*
 * Bridges a capture to the save listener. On success it writes the file and reports the path; a
 * capture failure or a write error goes straight to onFailure.
 */
package app.effects;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

/**
 * Writes a captured canvas to imagePath as PNG (trimmed and with the stickers cleared as the
 * settings say) and reports to the save listener.
 */
public class SaveImageCallback implements SaveBitmapCallback {
    private final PhotoEditorImpl editor;
    private final String imagePath;
    private final SaveSettings settings;
    private final PhotoEditorImpl.SaveListener listener;

    public SaveImageCallback(PhotoEditorImpl editor, String imagePath, SaveSettings settings, PhotoEditorImpl.SaveListener listener) {
        this.editor = editor;
        this.imagePath = imagePath;
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (settings.shouldTrimBorders()) bitmap = BitmapUtils.trimTransparentBorders(bitmap);
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            listener.onFailure(e);
            // Returning here stops a failed write from clearing the stickers or reporting success.
            return;
        }
        // Views are cleared only after the file is written, so the saved image still contains
        // them.
        if (settings.shouldClearViews()) editor.clearAllViews();
        listener.onSuccess(imagePath);
    }

    @Override
    public void onFailure(Exception e) {
        listener.onFailure(e);
    }
}
