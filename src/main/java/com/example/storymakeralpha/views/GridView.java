/*
 * Draws a grey grid of 1 px lines across the whole view, with square cells sized so that 32 rows
 * span the height. Columns are then counted from the width using the same cell size.
 */
package com.example.storymakeralpha.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

public class GridView extends View {

    public Paint linePaint = new Paint();
    public Paint fillPaint = new Paint();
    public float gridSize = 20f;


    public GridView(Context context) {
        super(context);
    }

    /**
     * This truncates toward zero using the system density; 10 dp at density 2.75 gives 27 px.
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    public GridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float lastXCord = 0;
        float lastYCord = 0;

        float sqrSize;

        Log.d("grid_debug", "onDraw: "+this.getHeight()+" "+this.getWidth()+" "+this.getMeasuredHeight()+" "+this.getMeasuredWidth());

        // Cell size is height / 32, so exactly 32 rows fit; a height of 640 gives 20 px cells. With
        // no height there are no cells to draw.
        if (this.getHeight() == 0) return;
        sqrSize = ((float) this.getHeight())/32;
        Log.d("grid_debug", "onDraw: "+sqrSize);
        // This counts steps across the width, i.e. vertical lines; a width of
        // 360 gives 18, so 19 lines are drawn.
        int columnCount = (int) (this.getWidth()/sqrSize);
        int rowCount = (int) (this.getHeight()/sqrSize);
        linePaint.setColor(Color.parseColor("#8F8F8F"));

        linePaint.setStrokeWidth(1f);
        // The loop is inclusive, so it draws count+1 lines, starting at x 0.
        for(int i=0;i<=columnCount;i++){
            canvas.drawLine(lastXCord,0,lastXCord,this.getHeight(),linePaint);
            if(i==0){
                // The first step is one pixel short, so later lines fall at k*sqrSize-1. With 20
                // px cells and a height of 640, the last row line lands at 639, still inside the
                // view.
                lastXCord = lastXCord+sqrSize-1;
            }
            else{
                lastXCord = lastXCord + sqrSize;
            }
        }

        for (int j=0;j<=rowCount;j++){
            canvas.drawLine(0,lastYCord,this.getWidth(),lastYCord,linePaint);
            if(j==0){
                lastYCord = lastYCord+sqrSize-1;
            }
            else{
                lastYCord = lastYCord + sqrSize;
            }
        }

        Log.d("grid_debug", "onDraw: "+lastXCord+" "+lastYCord);
    }
}
