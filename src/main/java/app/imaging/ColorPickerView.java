/*
 * Shows a palette image stretched to a fixed size, with a target marker drawn over it. Each
 * touch-down or move stores the touch point as the marker centre and reports the palette pixel
 * under it to the listener. The constructor loads and scales the palette and places the marker at
 * the centre. setCircleCenter updates the position, reports a colour and requests a redraw. onDraw
 * paints the palette first and then the marker, centred on the stored point.
 */
package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.braderia.logomaker.R;

public class ColorPickerView extends View
{

    // the circle whose center is the selected pixel
    public float circleCenterX = 0;
    public float circleCenterY = 0;
    // the Bitmap holding the circle at (circleCenterX, circleCenterY)
    public Bitmap targetBitmap;
    // half width of the target Bitmap
    public float targetHalfWidth;
    // half height of the target Bitmap
    public float targetHalfHeight;
    // view's width
    public int viewWidth;
    // view's height
    public int viewHeight;
    public Paint paint;
    public  Bitmap paletteBitmap;
    private ColorPickListener listener;

    public ColorPickerView(Context context, int width, int height, ColorPickListener listener)
    {
        super(context);
        this.viewWidth = width;
        this.viewHeight = height;
        paletteBitmap = BitmapUtils.loadAssetBitmap(context,"CP_color_picker.png");
        // Scaling the palette to the view size makes its pixel coordinates equal to touch
        // coordinates, so getPixel can read the touch point directly.
        paletteBitmap = scaleBitmap(paletteBitmap, viewWidth,viewHeight);
        targetBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.picker_target);
        targetHalfWidth = targetBitmap.getWidth()/2.0f;
        targetHalfHeight = targetBitmap.getHeight()/2.0f;
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setShadowLayer(5, 0, 0, Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setAntiAlias(true);
        // Integer division is used here, so a width of 301 puts the marker at x 150.
        circleCenterX = width / 2;
        circleCenterY = height / 2;

        this.listener = listener;
    }

    /**
     * Stretches the whole source into the destination rectangle with filtering, ignoring aspect
     * ratio.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight)
    {
        Bitmap dstbmp = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstbmp);
        Paint paint = new Paint();
        Rect dst = new Rect(0, 0, dstWidth, dstHeight);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, null, dst, paint);
        return dstbmp;
    }
    public void setCircleCenter(float x, float y)
    {
        // unselected
        if (x == -1 || y == -1)
            return;
        // The position is stored before the bounds check. A touch outside the palette still moves
        // the stored marker, but it reports no colour and returns before invalidate.
        circleCenterX = x;
        circleCenterY = y;
        // outside the palette bitmap
        if ( x >= paletteBitmap.getWidth() || y >= paletteBitmap.getHeight()||
                (x<0)||(y<0))
            return;
        Log.d("colorpick", "setCircleCenter: "+x + " " +y);
        // Points within 30 px of the top-left corner, or of the top-right corner of the view
        // width, report white instead of the palette pixel. For example, (10, 20) reports white.
        if( (x<=30 && y<=30) || (x>=viewWidth-30 && y<=30))
        {
            listener.onColorPicked(Color.parseColor("#ffffff"), (int)x, (int)y);
        }else {
            // The cast truncates, so x 12.7 reads column 12. That column is in bounds because x
            // was already checked to be below the palette width.
            int pixel = paletteBitmap.getPixel((int) circleCenterX, (int) circleCenterY);
            listener.onColorPicked(pixel, (int) x, (int) y);
        }

        invalidate();
    }
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawBitmap(paletteBitmap, 0, 0, null);
        canvas.drawBitmap(targetBitmap,  circleCenterX - targetHalfWidth, circleCenterY - targetHalfHeight, null );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only down and move events change the selection. Returning true for every action keeps
        // the rest of the gesture coming to this view.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE))
            setCircleCenter(event.getX(), event.getY());
        return true; // event is handled
    }
}
