package app.ui.editor;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import app.imaging.OpacityScript;

/**
 * Runs the opacity pass of ImageFilters.applyOpacity on one bitmap, many times over. Call init
 * before applyOpacity and release after the last use.
 */
public class BlurProcessor {

    public Bitmap bitmap;
    public RenderScript renderScript = null;
    public Allocation inputAllocation = null;
    public Allocation outputAllocation = null;
    public OpacityScript opacityScript = null;

    public BlurProcessor(Bitmap bitmap,RenderScript renderScript) {
        this.bitmap = bitmap;
        this.renderScript = renderScript;
    }

    public void init(){
    }

    /**
     * Nothing to free since the pass runs in plain Java; the RenderScript context passed to the
     * constructor stays usable for the caller.
     */
    public void release(){
    }

    public Bitmap applyOpacity(float strength){
        // Every call returns a new bitmap with the source's alpha scaled by strength, and leaves
        // the source unchanged.
        return ImageFilters.applyOpacity(null, bitmap, strength);
    }

}
