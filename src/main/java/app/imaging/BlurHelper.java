/*
 * Blurs a bitmap with the RenderScript intrinsic blur at radius 8. The input is rescaled by scale,
 * which is 1.0 and so keeps its size, then blurred from an input allocation into an output
 * allocation and copied back into the returned bitmap.
 */
package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper
{
    private static final float scale = 1.0f;
    private static final float blurRadius = 8.0f;
    public static Bitmap blurBitmap(Context context, Bitmap bitmap)
    {

        Bitmap input =  Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale),
                false);
        Bitmap output = Bitmap.createBitmap(input);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allocIn = Allocation.createFromBitmap(rs, input);
        Allocation allocOut = Allocation.createFromBitmap(rs, output);
        // ScriptIntrinsicBlur accepts radii above 0 up to 25, and 8 is within that range.
        script.setRadius(blurRadius);
        script.setInput(allocIn);
        script.forEach(allocOut);
        allocOut.copyTo(output);
        // Each call creates and destroys its own RenderScript context.
        rs.destroy();
        return output;
    }
}
