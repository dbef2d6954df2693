package app.ui.editor;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import app.imaging.OpacityScript;

/**
 * Holds allocations for one bitmap so applyBlur can run many times without rebuilding them. Call
 * init before applyBlur and release after the last use.
 */
public class BlurProcessor {

    public Bitmap bitmap;
    public RenderScript renderScript = null;
    public Allocation inputAllocation = null;
    public Allocation outputAllocation = null;
    public OpacityScript blurScript = null;

    public BlurProcessor(Bitmap bitmap,RenderScript renderScript) {
        this.bitmap = bitmap;
        this.renderScript = renderScript;
    }

    public void init(){
        inputAllocation = Allocation.createFromBitmap(renderScript, bitmap);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        blurScript = new OpacityScript(renderScript);
    }

    public void release(){
        inputAllocation.destroy();
        outputAllocation.destroy();
        // This also destroys the RenderScript context passed to the constructor, so the caller
        // cannot reuse it afterwards.
        renderScript.destroy();
    }

    public Bitmap applyBlur(float strength){
        blurScript.setInput(inputAllocation);
        blurScript.setOutput(outputAllocation);
        blurScript.setScale(strength);
        blurScript.setScript(blurScript);
        blurScript.runKernel();
        // Every call returns a new bitmap and leaves the source unchanged.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        outputAllocation.copyTo(outputBitmap);
        return outputBitmap;
    }

}
