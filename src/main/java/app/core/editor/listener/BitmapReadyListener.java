/*
 * Callback that pairs a decoded thumbnail with its Artwork, so the receiver can match the bitmap
 * to the right item.
 */
package app.core.editor.listener;

import android.graphics.Bitmap;

import com.braderia.logomaker.model.Artwork;

/**
 * Receives a thumbnail decoded off the main thread, with the artwork it belongs to.
 */
public interface BitmapReadyListener {
    void onBitmapLoaded(Bitmap bitmap, Artwork artwork);
}
