/*
 * Records finger strokes as Path and Paint pairs on a stack, draws them oldest first and keeps
 * undone strokes on a second stack for redo. onTouchEvent starts the live stroke on down, extends
 * it on move and pushes it on up; onDraw paints the stack and then the live stroke. Brush settings
 * are read only when a stroke starts, so changing colour or size never alters finished strokes.
 */
package com.example.storymakeralpha.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

import app.effects.BrushDrawingListener;

/**
 * The brush layer of the canvas. In drawing mode a finger draws strokes (or erases, after
 * brushEraser) in the brush colour, size and opacity; outside it, touches pass through. Strokes can
 * be undone and redone; the listener hears of each stroke and of an undo that empties the layer.
 */
public class BrushDrawingView extends View {
    /**
     * Each stroke owns the Paint built at its touch down, so its look is fixed from then on.
     */
    private static final class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * Both deques are used as stacks: push adds at the head, so the head is always the newest
     * stroke.
     */
    private final Deque<Stroke> strokes = new ArrayDeque<>();
    private final Deque<Stroke> redoStrokes = new ArrayDeque<>();
    private BrushDrawingListener listener;
    private boolean drawingMode;
    private boolean eraser;
    private int brushColor = Color.BLACK;
    private int eraserColor = Color.WHITE;
    private int opacity = 255;
    private float brushSize = 25;
    private float eraserSize = 50;
    /**
     * The stroke under the finger, not yet on the stack; null between gestures.
     */
    private Stroke current;

    public BrushDrawingView(Context context) {
        super(context);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushViewChangeListener(BrushDrawingListener listener) {
        this.listener = listener;
    }

    public void setBrushDrawingMode(boolean mode) {
        drawingMode = mode;
        // Turning drawing on always returns to the brush; only brushEraser switches to erasing.
        if (mode) eraser = false;
    }

    public boolean getBrushDrawingMode() {
        return drawingMode;
    }

    /**
     * Leaves eraser mode, as setBrushSize also does.
     */
    public void setBrushColor(int color) {
        brushColor = color;
        eraser = false;
    }

    public int getBrushColor() {
        return brushColor;
    }

    public void setBrushEraserColor(int color) {
        eraserColor = color;
    }

    public void setBrushSize(float size) {
        brushSize = size;
        eraser = false;
    }

    public float getBrushSize() {
        return brushSize;
    }

    public void setBrushEraserSize(float size) {
        eraserSize = size;
    }

    public float getEraserSize() {
        return eraserSize;
    }

    /**
     * Used as the alpha of brush strokes only; erasing ignores it.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void brushEraser() {
        drawingMode = true;
        eraser = true;
    }

    public void clearStrokes() {
        strokes.clear();
        redoStrokes.clear();
        invalidate();
    }

    public boolean undoStroke() {
        if (!strokes.isEmpty()) {
            redoStrokes.push(strokes.pop());
            invalidate();
            // The listener is called here only when this undo removed the last stroke.
            if (strokes.isEmpty() && listener != null) listener.onBrushViewAdded(this);
        }
        // True while strokes remain: undoing one of three strokes returns true, undoing the last
        // returns false.
        return !strokes.isEmpty();
    }

    public boolean redoStroke() {
        if (!redoStrokes.isEmpty()) {
            strokes.push(redoStrokes.pop());
            invalidate();
            if (listener != null) listener.onBrushViewRemoved(this);
        }
        // True while more strokes are left to redo.
        return !redoStrokes.isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Descending iteration runs tail to head, oldest first, so newer strokes paint over older
        // ones.
        java.util.Iterator<Stroke> it = strokes.descendingIterator();
        while (it.hasNext()) {
            Stroke s = it.next();
            canvas.drawPath(s.path, s.paint);
        }
        if (current != null) canvas.drawPath(current.path, current.paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false outside drawing mode lets touches reach the views below this one.
        if (!drawingMode) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(eraser ? eraserSize : brushSize);
                paint.setColor(eraser ? eraserColor : brushColor);
                // Eraser strokes clear pixels with PorterDuff CLEAR instead of painting a colour.
                if (eraser) paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                else paint.setAlpha(opacity);
                current = new Stroke(new Path(), paint);
                current.path.moveTo(x, y);
                // Starting a new stroke discards the redo history.
                redoStrokes.clear();
                if (listener != null) listener.onStartDrawing();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no preceding down is ignored.
                if (current != null) current.path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.path.lineTo(x, y);
                    strokes.push(current);
                    current = null;
                    if (listener != null) {
                        listener.onStopDrawing();
                        listener.onBrushViewRemoved(this);
                    }
                }
                break;
        }
        invalidate();
        // Consuming every event in drawing mode keeps the move and up events of the gesture coming
        // to this view.
        return true;
    }
}
