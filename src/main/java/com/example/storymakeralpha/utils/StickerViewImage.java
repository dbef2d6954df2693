/*
 * Provides an ImageView whose image the user can drag with one finger, pinch to scale and, with
 * three fingers down, rotate, by editing its own image matrix. The view registers itself as its
 * touch listener. Each gesture start copies the current matrix into savedMatrix, and every move
 * rebuilds from that copy, so transforms are taken relative to the gesture start and do not
 * compound frame by frame. Lifting any pointer ends the gesture.
 */
package com.example.storymakeralpha.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@SuppressLint("AppCompatCustomView")
public class StickerViewImage extends ImageView implements View.OnTouchListener {

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    /**
     * The live transform, pushed to the view after every event.
     */
    private Matrix imageMatrix = new Matrix();
    /**
     * This is a snapshot taken at DOWN or at a zoom start, and it is the base each move rebuilds
     * from.
     */
    private Matrix savedMatrix = new Matrix();

    private int touchMode = MODE_NONE;

    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();

    private float oldDistance = 1f;
    private float oldRotation = 0;
    private float newRotation = 0;
    /**
     * This is non-null only between a second pointer going down and any pointer going up, and it
     * serves only as a flag for rotation.
     */
    private float[] touchCoords = null;

    public StickerViewImage(Context context) {
        super(context);
        init(context);
    }

    public StickerViewImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerViewImage(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @RequiresApi(api = 21)
    public StickerViewImage(Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        setOnTouchListener(this);
    }

    private void calculateMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * This gives the angle of the vector from pointer 1 to pointer 0, in degrees from -180 to 180.
     * For example, pointer 0 at (100,0) and pointer 1 at (0,0) give 0.
     */
    private float calculateRotation(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(y, x); //returns radian -pi to pi
        return (float) Math.toDegrees(radians);
    }

    /**
     * This is the Euclidean distance between the first two pointers; offsets of 3 and 4 give 5.
     */
    private float calculateSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = MODE_DRAG;
                touchCoords = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = calculateSpacing(event);
                // When fingers land within 10 px, the mode stays DRAG and the snapshot is not
                // retaken, so moves keep translating by the primary pointer.
                if (oldDistance > 10) {
                    savedMatrix.set(imageMatrix);
                    calculateMidPoint(midPoint, event);
                    touchMode = MODE_ZOOM;
                }
                touchCoords = new float[4];
                touchCoords[0] = event.getX(0);
                touchCoords[1] = event.getX(1);
                touchCoords[2] = event.getY(0);
                touchCoords[3] = event.getY(1);
                oldRotation = calculateRotation(event);
                break;
            case MotionEvent.ACTION_UP:
                touchMode = MODE_NONE;
                touchCoords = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = MODE_NONE;
                touchCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    imageMatrix.set(savedMatrix);
                    float translationX = event.getX() - startPoint.x;
                    float translationY = event.getY() - startPoint.y;
                    imageMatrix.postTranslate(translationX, translationY);
                } else if (touchMode == MODE_ZOOM) {
                    float newSpacing = calculateSpacing(event);
                    if (newSpacing > 10f) {
                        imageMatrix.set(savedMatrix);
                        // This is the ratio to the starting spacing; fingers moving from 100 to
                        // 150 px apart scale by 1.5 about the starting midpoint.
                        float scale = newSpacing / oldDistance;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    // Rotation applies only while exactly three pointers are down, although its
                    // angle uses just pointers 0 and 1.
                    if (touchCoords == null || event.getPointerCount() != 3) break;
                    newRotation = calculateRotation(event);
                    float rotateValue = newRotation - oldRotation;

                    float[] values = new float[9];
                    imageMatrix.getValues(values);
                    float tx = values[2];
                    float ty = values[5];

                    // rotate around the scaled center of the view
                    float sx = (view.getWidth() / 2) * values[0];
                    // The pivot is the matrix translation plus half the view size times the X
                    // scale entry. A 400x300 view with scale 2, tx 10 and ty 20 pivots at (410,
                    // 320). The widths use integer halves.
                    float sy = (view.getHeight() / 2) * values[0];

                    imageMatrix.postRotate(rotateValue, (tx + sx), (ty + sy));
                }
        }
        view.setImageMatrix(imageMatrix);
        // Consuming every event keeps the later MOVE and UP events of the gesture coming to this
        // listener.
        return true;
    }

}
