/*
 * Builds a rainbow bitmap. A linear gradient runs diagonally from the top-left to the bottom-right
 * corner through red, magenta, blue, cyan, green, yellow and back to red. Each pixel is then
 * darkened in proportion to its row, so the bottom edge approaches black.
 */
package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public class RainbowBitmapFactory
{
    public static int redCurve[] = {255,200,150,100, 50,  0,  0};
    public static int greenCurve[] = {  0, 50,100,150,200,255,255};
    public static int blueCurve[] = {100,150,200,255,200,150,100};
    public static Bitmap createRainbowBitmap(int width, int height, Context context)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int[] rainbowColors = new int[7];
        rainbowColors[0] = Color.RED;
        rainbowColors[1] = Color.MAGENTA;
        rainbowColors[2] = Color.BLUE;
        rainbowColors[3] = Color.CYAN;
        rainbowColors[4] = Color.GREEN;
        rainbowColors[5] = Color.YELLOW;
        rainbowColors[6] = Color.RED;

        // About one seventh, giving stops at 0, 1/7 up to 5/7, and then 0.9. Under CLAMP, the
        // final red colour fills from 0.9 to the end of the axis.
        float segment = 0.1428f;
        float[] rainbowPositions = {
                0.0f,
                segment,
                2 * segment,
                3 * segment,
                4 * segment,
                5 * segment,
                0.9f};

        ScreenMetrics metrics = new ScreenMetrics(context);
        int pad = metrics.dpToPx(15);
        // The gradient axis runs from (0, 0) to (width, height), so the colour bands lie
        // diagonally.
        Shader gradient = new LinearGradient(0, 0, width, height, rainbowColors, rainbowPositions, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawRect(0, 0, width, height, paint);
        // darken each row linearly towards the bottom
        for(int x=0;x<width;x++)
        {
           for(int y=0;y<height;y++)
           {
               int pixel = bitmap.getPixel(x,y);
               // The darkening factor rises from 0 on row 0 to (height-1)/height on the last row.
               // With a height of 100, a red of 200 on row 50 becomes 100.
               float darkening = 1.0f / height * y;
               int r = (int)(Color.red(pixel) - Color.red(pixel) * darkening);
               int g = (int)(Color.green(pixel) - Color.green(pixel) * darkening);
               int b = (int)(Color.blue(pixel) - Color.blue(pixel) * darkening);
               // Color.rgb makes every pixel fully opaque.
               bitmap.setPixel(x,y,Color.rgb(r,g,b));
           }
        }
        return bitmap;
    }
}
