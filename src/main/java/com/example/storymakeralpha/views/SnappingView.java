/*
 * A view that draws alignment guides through its own centre: a vertical line, a horizontal line,
 * both, or none. Callers switch guides with setGuideMode, which stores the mode and invalidates
 * the view so onDraw repaints it.
 */
package com.example.storymakeralpha.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.ScreenUtils;

public class SnappingView extends View {
    public Paint guidePaint = new Paint();


    public GuideMode guideMode = GuideMode.HIDE;


    public SnappingView(Context context) {
        super(context);
    }

    public SnappingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SnappingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SnappingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setGuideMode(GuideMode mode) {
        guideMode = mode;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The colour and the 2 dp stroke width are set again on every draw.
        guidePaint.setColor(Color.parseColor("#0DECFF"));
        guidePaint.setStrokeWidth(ScreenUtils.dpToPx(2));

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        // CENTER draws both lines and returns early. HIDE matches no branch, so nothing is drawn.
        if (guideMode == GuideMode.CENTER) {
            canvas.drawLine(centerX, 0, centerX, getHeight(), guidePaint);
            canvas.drawLine(0, centerY, getWidth(), centerY, guidePaint);
            return;
        }
        if (guideMode == GuideMode.HORIZONTAL) {
            canvas.drawLine(0, centerY, getWidth(), centerY, guidePaint);
        }
        else if (guideMode == GuideMode.VERTICAL) {
            canvas.drawLine(centerX, 0, centerX, getHeight(), guidePaint);
        }

    }

    public enum GuideMode {
        HORIZONTAL, VERTICAL, CENTER, HIDE
    }
}
