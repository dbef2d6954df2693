/*
 * ACTION_DOWN records the sticker's centre in screen coordinates and the finger's starting
 * distance, angle, scale and rotation. Each ACTION_MOVE derives the new scale and rotation from
 * those start values rather than from the last move, so rounding errors do not build up. The scale
 * and clamp helpers are static and package-visible, and StickerTouchListener reuses them for
 * two-finger pinches.
 */
package app.effects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Touch handler of a sticker's resize handle: dragging the handle scales the sticker root by the
 * change of the finger's distance from the sticker's centre and rotates it by the change of the
 * finger's angle around that centre.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final FrameLayout stickerRoot;
    /**
     * Last applied scale, updated on every move; setScale lets a caller seed it.
     */
    private float scale = 1f;
    private float minScale;
    private float maxScale;
    /**
     * Snapshot taken on ACTION_DOWN that every move is measured against.
     */
    private float startDistance, startAngle, startScale, startRotation;
    /**
     * Screen x and y of the sticker's centre, compared with the events' raw coordinates.
     */
    private final float[] center = new float[2];

    public MultiTouchListener(FrameLayout stickerRoot, Context context) {
        this.stickerRoot = stickerRoot;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Largest scale a gesture may reach (0: no limit). */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /** Smallest scale a gesture may reach (0: no limit). */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View handle, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parent's screen position plus the root's x and y gives coordinates
                // comparable to getRawX and getRawY.
                int[] loc = new int[2];
                ((View) stickerRoot.getParent()).getLocationOnScreen(loc);
                // Uses the unscaled size; View scaling happens about the pivot, which is the
                // centre by default, so the centre stays put as the sticker scales.
                center[0] = loc[0] + stickerRoot.getX() + stickerRoot.getWidth() / 2f;
                center[1] = loc[1] + stickerRoot.getY() + stickerRoot.getHeight() / 2f;
                startDistance = distance(event);
                startAngle = angle(event);
                startScale = stickerRoot.getScaleX();
                startRotation = stickerRoot.getRotation();
                // Returning true claims the gesture, so the following move events reach this
                // listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A touch-down exactly on the centre gives startDistance 0; scale is then left
                // alone to avoid dividing by zero, while rotation still follows the finger.
                if (startDistance > 0) {
                    // Example: start scale 1, start distance 100 px and the finger now 150 px away
                    // give 1.5, which is then held within the min and max limits.
                    scale = applyScale(stickerRoot, clamp(startScale * distance(event) / startDistance, minScale, maxScale));
                }
                // Adds the angle the finger has swept around the centre since touch-down; moving
                // from 0 to 30 degrees turns the sticker 30 degrees further.
                stickerRoot.setRotation(startRotation + angle(event) - startAngle);
                return true;
            // Up, cancel and every other action are consumed but change nothing.
            default:
                return true;
        }
    }

    private float distance(MotionEvent e) {
        return (float) Math.hypot(e.getRawX() - center[0], e.getRawY() - center[1]);
    }

    private float angle(MotionEvent e) {
        // Screen y grows downward, so positive atan2 degrees are clockwise, which matches
        // View.setRotation.
        return (float) Math.toDegrees(Math.atan2(e.getRawY() - center[1], e.getRawX() - center[0]));
    }

    /**
     * A limit of 0 or less switches that side off: clamp(3, 0.5, 2) gives 2, while clamp(3, 0.5,
     * 0) stays 3.
     */
    static float clamp(float value, float min, float max) {
        if (min > 0 && value < min) return min;
        if (max > 0 && value > max) return max;
        return value;
    }

    /**
     * Scales the sticker root and counter-scales its plain ImageView controls, as PhotoEditorImpl
     * does after layout, so they keep their size on screen.
     */
    static float applyScale(FrameLayout root, float scale) {
        root.setScaleX(scale);
        root.setScaleY(scale);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Comparing the exact class name skips ImageView subclasses, so only plain ImageViews
            // are counter-scaled.
            if (child.getClass().getName().equalsIgnoreCase("android.widget.ImageView")) {
                // Example: a root at scale 2 gives these children 0.5, so the net scale is 1.
                child.setScaleX(1 / scale);
                child.setScaleY(1 / scale);
            }
        }
        return scale;
    }
}
