package app.ui.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import app.imaging.BlendingScript;
import app.imaging.ColorRenderScript;
import app.imaging.MaskBlendScript;
import app.imaging.OpacityScript;

public class ImageFilters {


    public static Bitmap applyColorTint(Bitmap src, int color, Context context,float strength) {
        // The tint color is split into channels scaled to 0–1. Red goes to scale, green to offset
        // and blue to strength, and the strength argument becomes the threshold. For example,
        // 0xFF8040 gives 1.0, about 0.502 and about 0.251.
        float scale = (((float) Color.red(color)) / 255.0f);
        float offset = (((float) Color.green(color)) / 255.0f);
        float strength2 = (((float) Color.blue(color)) / 255.0f);
        // Each call creates and destroys its own RenderScript context. The source bitmap is left
        // unchanged and a new bitmap is returned.
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, src);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ColorRenderScript script = new ColorRenderScript(rs);
        script.setInput(input);
        script.setOutput(output);
        script.setScale(scale);
        script.setStrength(strength2);
        script.setOffset(offset);
        script.setThreshold(strength);
        script.setScript(script);
        script.runKernel();
        Bitmap outputBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        output.copyTo(outputBitmap);
        input.destroy();
        output.destroy();
        rs.destroy();
        return outputBitmap;
    }

    public static Bitmap applyBlur(Context context,Bitmap src,float blurRadius) {
        // Uses its own context for one pass. BlurProcessor keeps one context across repeated
        // passes.
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, src);
        Allocation output = Allocation.createTyped(rs, input.getType());
        OpacityScript script = new OpacityScript(rs);
        script.setInput(input);
        script.setOutput(output);
        script.setScale(blurRadius);
        script.setScript(script);
        script.runKernel();
        Bitmap outputBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        output.copyTo(outputBitmap);
        input.destroy();
        output.destroy();
        rs.destroy();
        return outputBitmap;
    }

    public static Bitmap blendBitmaps(Bitmap imageLeft,Bitmap imageRigth,Context context,float multiplyRatio) {
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, imageLeft);
        Allocation output = Allocation.createTyped(rs, input.getType());
        Allocation input_two = Allocation.createFromBitmap(rs, imageRigth);
        MaskBlendScript script = new MaskBlendScript(rs);
        script.setStrength(multiplyRatio);
        script.setInput(input);
        script.setSecondInput(input_two);
        script.setOutput(output);
        script.setScript(script);
        script.runKernel();
        // The result takes imageLeft's size and config.
        Bitmap outputBitmap = Bitmap.createBitmap(imageLeft.getWidth(), imageLeft.getHeight(), imageLeft.getConfig());
        output.copyTo(outputBitmap);
        input.destroy();
        output.destroy();
        input_two.destroy();
        rs.destroy();
        script.destroy();
        return outputBitmap;
    }

    /**
     * Writes the result back into colormapBitmap in place. The caller owns the RenderScript
     * context, which is not destroyed here.
     */
    public static void applyMatrixBlend(Bitmap colormapBitmap,Bitmap effectBitmap,RenderScript script, Matrix effectTransmatrix){
        // The scratch bitmap matches colormapBitmap's size. Parts of effectBitmap that the matrix
        // moves outside it are clipped, and uncovered areas stay transparent.
        Bitmap outputBitmap = Bitmap.createBitmap(colormapBitmap.getWidth(), colormapBitmap.getHeight(), colormapBitmap.getConfig());;
        Canvas buff_canvas = new Canvas(outputBitmap);
        buff_canvas.drawBitmap(effectBitmap, effectTransmatrix,null);

        BlendingScript blendScript = new BlendingScript(script);
        Allocation alocMask = Allocation.createFromBitmap(script, outputBitmap);
        Allocation alocArg = Allocation.createFromBitmap(script, colormapBitmap);
        Allocation alocOut = Allocation.createTyped(script, alocArg.getType());

        blendScript.setInput(alocMask);
        blendScript.blend(alocArg, alocOut);
        alocOut.copyTo(colormapBitmap);
        alocOut.destroy();
        alocArg.destroy();
        alocMask.destroy();
        blendScript.destroy();
        // The scratch bitmap is recycled only after the blended result has been copied out.
        outputBitmap.recycle();
    }
}
