/*
 * Every constructor builds the two base children in code, so a view made from XML and one made in
 * code are layered the same way. The ImageView is added first and the BrushDrawingView second, and
 * later children draw on top, so strokes sit over the image. captureBitmap renders the whole view
 * tree into an ARGB_8888 bitmap of the current size: the filtered source, the strokes and any
 * stickers. It hands the bitmap to the callback before it returns. Both setFilterEffect overloads
 * end in setSourceColorMatrix, which tints only the source image and not the strokes or stickers.
 */
package com.example.storymakeralpha.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.effects.Effect;
import app.effects.PhotoFilter;
import app.effects.SaveBitmapCallback;

/**
 * The editor canvas: a RelativeLayout holding the source image and the brush layer, both filling
 * it, and the sticker views that PhotoEditorImpl adds on top.
 */
public class PhotoEditorView extends RelativeLayout {
    private ImageView source;
    private BrushDrawingView brushDrawingView;

    public PhotoEditorView(Context context) {
        super(context);
        init();
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        source = new ImageView(getContext());
        source.setAdjustViewBounds(true);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        brushDrawingView = new BrushDrawingView(getContext());
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }

    /** Draws the canvas as it is shown into a new bitmap. */
    public void captureBitmap(SaveBitmapCallback callback) {
        // Before layout the size is 0, and Bitmap.createBitmap throws on a zero dimension, so the
        // failure goes to the callback instead and onBitmapReady is not called.
        if (getWidth() <= 0 || getHeight() <= 0) {
            callback.onFailure(new IllegalStateException("canvas not laid out"));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw() paints the background and every child as currently shown, with the source's color
        // filter applied.
        draw(new Canvas(bitmap));
        callback.onBitmapReady(bitmap);
    }

    public void setFilterEffect(Effect effect) {
        setSourceColorMatrix(effect.getColorMatrix());
    }

    public void setFilterEffect(PhotoFilter filter) {
        setSourceColorMatrix(filter.getColorMatrix());
    }

    private void setSourceColorMatrix(ColorMatrix matrix) {
        // Each call installs a new filter that replaces the previous one, so successive effects do
        // not stack.
        source.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
