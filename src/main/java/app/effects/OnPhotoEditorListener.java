/*
 * Implemented by the host. onStartViewChange and onStopViewChange bracket each touch gesture on a
 * sticker: StickerTouchListener calls the first on touch-down and the second on up or cancel.
 */
package app.effects;

import android.view.View;

/**
 * Host callbacks of PhotoEditorImpl: views added to or removed from the canvas, the start and end
 * of a change, and a request to edit a text sticker.
 */
public interface OnPhotoEditorListener {
    void onAddView(ViewType viewType, int numberOfAddedViews);

    void onRemoveView(ViewType viewType, int numberOfAddedViews);

    void onStartViewChange(ViewType viewType);

    void onStopViewChange(ViewType viewType);

    void onTextEditRequested(View rootView, String text, int colorCode);
}
