/*
 * Runs the editor's bitmap filters, BitmapUtils and BitmapOutliner on tiny hand-made bitmaps with
 * native graphics, so pixels are really drawn and read back. Expected values are worked out from
 * the inputs: the shared shape's alpha of 200 is scaled by each filter's opacity, and assertPixel
 * allows for rounding. The flood-fill test sets BitmapOutliner's static fields before it calls
 * fillRegion.
 */
package app.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import app.ui.editor.ImageFilters;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The plain-Java image filters that stand in for the RenderScript kernels (editor shapes and export), and the bitmap helpers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFiltersTest {
    /** A 2x1 shape: one pixel at alpha 200, one transparent. */
    private static Bitmap shape() {
        // Every expected alpha below is scaled from this 200; the transparent pixel checks that
        // the filters leave empty areas empty.
        Bitmap b = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        b.setPixel(0, 0, Color.argb(200, 10, 20, 30));
        b.setPixel(1, 0, Color.TRANSPARENT);
        return b;
    }

    /** Bitmaps keep premultiplied pixels, so colour channels of translucent pixels may round. */
    private static void assertPixel(int expected, int actual) {
        // Alpha must match exactly; each colour channel may differ by up to 2.
        assertEquals(Color.alpha(expected), Color.alpha(actual));
        assertEquals(Color.red(expected), Color.red(actual), 2);
        assertEquals(Color.green(expected), Color.green(actual), 2);
        assertEquals(Color.blue(expected), Color.blue(actual), 2);
    }

    @Test
    public void tintPaintsTheShapeInTheColourAtTheOpacity() {
        // The tint replaces the colour with orange and scales the alpha: 200 × 0.5 = 100.
        Bitmap out = ImageFilters.applyColorTint(shape(), Color.rgb(255, 128, 0), null, 0.5f);
        assertPixel(Color.argb(100, 255, 128, 0), out.getPixel(0, 0));
        assertEquals(0, Color.alpha(out.getPixel(1, 0)));
    }

    @Test
    public void opacityScalesAlphaAndKeepsColour() {
        // Alpha becomes 200 × 0.3 = 60, while RGB stays 10, 20, 30.
        Bitmap out = ImageFilters.applyOpacity(null, shape(), 0.3f);
        assertPixel(Color.argb(60, 10, 20, 30), out.getPixel(0, 0));
    }

    @Test
    public void textureIsClippedToTheShapeAndScaledToItsSize() {
        Bitmap texture = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        texture.eraseColor(Color.rgb(0, 0, 255));
        // The 4×2 texture is scaled to the 2×1 shape, so the output is 2 wide and blue only where
        // the shape has alpha. In the self-blend below, 78 matches 200 × 200/255 × 0.5.
        Bitmap out = ImageFilters.blendBitmaps(shape(), texture, null, 1f);
        assertEquals(2, out.getWidth());
        assertPixel(Color.argb(200, 0, 0, 255), out.getPixel(0, 0));
        assertEquals(0, Color.alpha(out.getPixel(1, 0)));
        // a shape blended with itself is the shape at the given opacity
        assertPixel(Color.argb(78, 10, 20, 30), ImageFilters.blendBitmaps(shape(), shape(), null, 0.5f).getPixel(0, 0));
    }

    @Test
    public void matrixBlendDrawsTheLayerOverTheCanvas() {
        Bitmap canvas = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        canvas.eraseColor(Color.WHITE);
        Bitmap layer = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        layer.eraseColor(Color.RED);
        Matrix m = new Matrix();
        m.setTranslate(2, 1);
        // The matrix moves the 1×1 layer to (2, 1), and the blend draws into canvas in place, so
        // only that pixel turns red.
        ImageFilters.applyMatrixBlend(canvas, layer, null, m);
        assertEquals(Color.RED, canvas.getPixel(2, 1));
        assertEquals(Color.WHITE, canvas.getPixel(0, 0));
    }

    @Test
    public void blurSoftensAnEdgeAndKeepsAFlatImage() {
        // left half blue, right half transparent: the edge softens both ways, the colour stays
        Bitmap half = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Columns 0–19 become opaque blue; columns 20–39 stay transparent.
        for (int y = 0; y < 40; y++) for (int x = 0; x < 20; x++) half.setPixel(x, y, Color.BLUE);
        Bitmap out = BitmapUtils.blurBitmap(null, half);
        // Column 22 lies past the edge and gains alpha; column 17 lies inside the blue half and
        // loses some.
        assertTrue(Color.alpha(out.getPixel(22, 20)) > 0);
        assertTrue(Color.alpha(out.getPixel(17, 20)) < 255);
        // Only alpha spreads: the RGB of a softened pixel stays pure blue rather than mixing with
        // the zero RGB of transparent pixels.
        assertEquals(Color.BLUE & 0xFFFFFF, out.getPixel(22, 20) & 0xFFFFFF);
        Bitmap flat = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.GREEN);
        // A flat image comes back unchanged even at the corner pixel (0, 29), so the blur's edge
        // handling adds no border.
        assertEquals(Color.GREEN, BitmapUtils.blurBitmap(null, flat).getPixel(0, 29));
    }

    @Test
    public void letterboxFitsTheWholeImageInsideTheBoxWithTransparentPadding() {
        // 400x300 into 300x100: the height limits, so the image is 133x100, centred in the box
        Bitmap wide = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        // Scale is min(300/400, 100/300) = 1/3, giving 133×100 placed at x offset (300 − 133) / 2
        // = 83; so x 10 is padding and x 150 is image.
        Bitmap out = BitmapUtils.letterboxBitmap(wide, 300, 100);
        assertEquals(300, out.getWidth());
        assertEquals(100, out.getHeight());
        assertEquals(0, Color.alpha(out.getPixel(10, 50)));
        assertEquals(Color.RED, out.getPixel(150, 50));
    }

    @Test
    public void outlineKeepsOnlyTheEdgePixels() {
        Bitmap square = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // For a solid 5×5 square, the border pixel (0, 2) keeps its red and the interior pixel (2,
        // 2) comes out white.
        Bitmap out = BitmapOutliner.extractOutline(square);
        assertEquals(Color.RED, out.getPixel(0, 2));
        assertEquals(Color.WHITE, out.getPixel(2, 2));
    }

    @Test
    public void floodFillCoversALargeTransparentRegionUpToAnOpaqueLine() {
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) b.setPixel(300, y, Color.BLACK);
        // fillRegion works from these static fields, so all four must be set, with a fresh visited
        // map, before the call.
        BitmapOutliner.bitmap = b;
        BitmapOutliner.width = 400;
        BitmapOutliner.height = 400;
        BitmapOutliner.visited = new HashMap<>();
        BitmapOutliner.fillRegion(0, 0);
        // visited maps a column to the rows reached in it. Columns 0–299 are transparent, and the
        // 301st key is the opaque column 300 where the fill stops; column 299 holds all 400 rows.
        assertEquals(301, BitmapOutliner.visited.size());
        assertEquals(400, BitmapOutliner.visited.get(299).size());
    }
}
