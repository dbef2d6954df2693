/*
 * onTouch feeds every event to a lazily created GestureDetector for taps, then runs its own mode
 * machine: 1 for a one-finger drag, 2 for a two-finger pinch and 0 once a finger lifts. Drag and
 * pinch measure from values captured when the gesture began, so each move sets an absolute
 * position, scale and rotation. Each gesture is bracketed by onStartViewChange and
 * onStopViewChange, and the drag path calls snap, which aligns the sticker and drives the guide
 * through the gesture callback.
 */
package app.effects;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.storymakeralpha.photoeditor.PhotoEditorView;
import com.example.storymakeralpha.views.SnappingView;

/**
 * Touch handler of a sticker root on the canvas: one finger drags it, two fingers scale and rotate
 * it, a tap selects it, a double tap and a long press go to the gesture callback. While dragging,
 * the guide lines show when the sticker's centre is near the canvas's centre lines (in an editor
 * whose canvas has a guide layer beside it), and the sticker snaps onto them when snapping is on.
 */
public class StickerTouchListener implements View.OnTouchListener {
    /** Distance in dp from a centre line within which the guide shows and the sticker snaps. */
    public static final float SNAP_DISTANCE_DP = 8;

    /**
     * Set by the owner; while it is false, the first drag movement asks the gesture callback to
     * select the sticker.
     */
    public boolean selected;
    private final PhotoEditorView canvas;
    /**
     * Fixed per sticker; when it is false the guide still shows, but the position is not adjusted.
     */
    private final boolean snapEnabled;
    private final OnPhotoEditorListener listener;
    private StickerGestureCallback gestureCallback;
    private GestureDetector gestureDetector;
    private float scale = 1f;
    private float minScale;
    private float maxScale;
    /**
     * Finger position in screen pixels and the view's x and y at touch-down; a drag adds the
     * finger's offset to the start position.
     */
    private float downX, downY, startX, startY;
    /**
     * Two-finger baseline, taken when the second pointer lands.
     */
    private float startSpan, startAngle, startScale, startRotation;
    /**
     * 0 idle, 1 dragging, 2 pinching.
     */
    private int mode;
    /**
     * Checked once at touch-down rather than on every move.
     */
    private boolean guides;

    public StickerTouchListener(View rootView, PhotoEditorView photoEditorView, ImageView source, boolean snapEnabled, OnPhotoEditorListener listener) {
        this.canvas = photoEditorView;
        this.snapEnabled = snapEnabled;
        this.listener = listener;
    }

    public void setGestureCallback(StickerGestureCallback callback) {
        gestureCallback = callback;
    }

    public StickerGestureCallback getGestureCallback() {
        return gestureCallback;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Largest scale a pinch may reach (0: no limit). */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /** Smallest scale a pinch may reach (0: no limit). */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public static int roundToInt(float value) {
        // Math.round on a float rounds half up and returns an int: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(value);
    }

    /**
     * The guide for a sticker centre that is dx and dy away from the canvas centre: CENTER near
     * both centre lines, VERTICAL near the vertical one, HORIZONTAL near the horizontal one.
     */
    public static SnappingView.GuideMode guideFor(float dx, float dy, float threshold) {
        // Uses strict less-than, so a centre exactly threshold away is not near. Example:
        // threshold 16, dx 5 and dy 40 give VERTICAL.
        boolean nearX = Math.abs(dx) < threshold, nearY = Math.abs(dy) < threshold;
        if (nearX && nearY) return SnappingView.GuideMode.CENTER;
        if (nearX) return SnappingView.GuideMode.VERTICAL;
        if (nearY) return SnappingView.GuideMode.HORIZONTAL;
        return SnappingView.GuideMode.HIDE;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Created on the first touch, because it needs a Context and the view supplies one.
        if (gestureDetector == null) gestureDetector = new GestureDetector(view.getContext(), new TapListener());
        // Fed every event before the switch, so taps, double taps and long presses are seen
        // alongside drags; the switch runs whatever the detector found.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch starts as a drag; a second finger switches it to a pinch.
                mode = 1;
                downX = event.getRawX();
                downY = event.getRawY();
                startX = view.getX();
                startY = view.getY();
                guides = hasGuideLayer();
                if (listener != null) listener.onStartViewChange(viewType(view));
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger leaves the baseline as it
                // was.
                if (event.getPointerCount() == 2) {
                    mode = 2;
                    startSpan = span(event);
                    startAngle = angle(event);
                    // scaleX stands for both axes, because applyScale always sets them equal.
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A pinch is applied only while at least two pointers are down; after a finger
                // lifts, mode is 0 and moves are ignored until the next touch-down.
                if (mode == 2 && event.getPointerCount() >= 2) {
                    // Scaling needs a FrameLayout for applyScale's counter-scaling of children;
                    // any other view only rotates.
                    if (startSpan > 0 && view instanceof FrameLayout) {
                        scale = MultiTouchListener.applyScale((FrameLayout) view,
                                MultiTouchListener.clamp(startScale * span(event) / startSpan, minScale, maxScale));
                    }
                    // Follows the line between the first two pointers: turning that line by 20
                    // degrees turns the sticker by 20.
                    view.setRotation(startRotation + angle(event) - startAngle);
                } else if (mode == 1) {
                    float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                    // hypot > 0 means any movement at all selects an unselected sticker before it
                    // moves.
                    if (!selected && Math.hypot(dx, dy) > 0 && gestureCallback != null) gestureCallback.onSelect();
                    // Example: touch-down at raw x 100 with view x 40, then the finger at 130,
                    // moves the view to x 70.
                    view.setX(startX + dx);
                    view.setY(startY + dy);
                    // Snapping runs after the raw move, so it corrects the position just set.
                    snap(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dropping to 0 stops both pinch and drag, so the remaining finger cannot throw
                // the sticker back to an old drag origin.
                mode = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                // Hides the guide at the end of a gesture, but only where one could have been
                // shown.
                if (guides && gestureCallback != null) gestureCallback.onSnapGuide(SnappingView.GuideMode.HIDE);
                if (listener != null) listener.onStopViewChange(viewType(view));
                break;
        }
        return true;
    }

    private void snap(View view) {
        if (canvas == null || gestureCallback == null) return;
        // Uses the unscaled size; scaling happens about the view's pivot, which is the centre by
        // default, so this is also its visual centre.
        float dx = view.getX() + view.getWidth() / 2f - canvas.getWidth() / 2f;
        float dy = view.getY() + view.getHeight() / 2f - canvas.getHeight() / 2f;
        // The 8 dp limit is turned into pixels by the screen density, giving 24 px at density 3.
        SnappingView.GuideMode mode = guideFor(dx, dy, SNAP_DISTANCE_DP * view.getResources().getDisplayMetrics().density);
        if (snapEnabled) {
            // Subtracting the offset puts the centre exactly on the line: dx 5 moves the view 5 px
            // left, and dx -5 moves it right.
            if (mode == SnappingView.GuideMode.VERTICAL || mode == SnappingView.GuideMode.CENTER) view.setX(view.getX() - dx);
            if (mode == SnappingView.GuideMode.HORIZONTAL || mode == SnappingView.GuideMode.CENTER) view.setY(view.getY() - dy);
        }
        // Sends HIDE too when nothing is near, which clears a guide shown on an earlier move.
        if (guides) gestureCallback.onSnapGuide(mode);
    }

    /** The new editor draws its guides on a SnappingView beside the canvas; the old editor has none. */
    private boolean hasGuideLayer() {
        // Looks only at the canvas's direct siblings, not at deeper descendants.
        if (canvas == null || !(canvas.getParent() instanceof ViewGroup)) return false;
        ViewGroup parent = (ViewGroup) canvas.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof SnappingView) return true;
        }
        return false;
    }

    private static ViewType viewType(View view) {
        // Any view not tagged exactly "text", including an untagged one, is reported as IMAGE.
        return "text".equals(view.getTag()) ? ViewType.TEXT : ViewType.IMAGE;
    }

    private static float span(MotionEvent e) {
        // Distance in screen pixels between pointers 0 and 1; any further pointers are ignored.
        return (float) Math.hypot(e.getRawX(1) - e.getRawX(0), e.getRawY(1) - e.getRawY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getRawY(1) - e.getRawY(0), e.getRawX(1) - e.getRawX(0)));
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onSingleTapConfirmed waits out the double-tap window, so a double tap does not also
            // select.
            if (gestureCallback != null) gestureCallback.onSelect();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (gestureCallback != null) gestureCallback.onDoubleTap();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Fires while the finger is still down; if the finger then moves, the drag path keeps
            // running.
            if (gestureCallback != null) gestureCallback.onLongPress();
        }
    }

    /** What a sticker's gestures do; PhotoEditorImpl supplies one per sticker. */
    public interface StickerGestureCallback {
        void onSelect();

        /**
         * Receives HIDE as well as the three visible guides.
         */
        void onSnapGuide(SnappingView.GuideMode guide);

        void onDoubleTap();

        void onLongPress();

        void onDeselect();
    }
}
