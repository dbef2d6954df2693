/*
 * Start and stop bracket one drawing gesture; the add and remove callbacks pass the brush view
 * itself.
 */
package app.effects;

import com.example.storymakeralpha.photoeditor.BrushDrawingView;

/**
 * Callbacks of BrushDrawingView to the editor that keeps the undo and redo stacks.
 */
public interface BrushDrawingListener {
    void onStartDrawing();

    void onStopDrawing();

    void onBrushViewAdded(BrushDrawingView view);

    void onBrushViewRemoved(BrushDrawingView view);
}
