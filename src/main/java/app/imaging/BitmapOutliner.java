/*
 * Finds the outline of the non-transparent shape in a bitmap, and also offers a flood fill over
 * its transparent area. extractOutline must run first, because it stores a mutable copy of the
 * bitmap and its size in the static fields that isOpaque and fillRegion read. A pixel counts as
 * opaque when its alpha is above zero, and coordinates outside the bitmap count as transparent.
 * Outline pixels go into a new white bitmap, while fillRegion records the points it reaches in the
 * static visited map.
 */
package app.imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;

public class BitmapOutliner {

    /**
     * Maps each x to the set of y values fillRegion has reached. Entries are only ever added, so a
     * point marked by an earlier fill is skipped by later ones.
     */
    public static HashMap<Integer, HashSet<Integer>> visited = new HashMap<>();
    public static Bitmap bitmap;
    public static int width;
    public static int height;

    /**
     * Returns 1 or 0 instead of a boolean so extractOutline can add up the four neighbours. Any
     * coordinate outside width and height gives 0.
     */
    public static int isOpaque(int x, int y) {
        if (x < 0 || x >= width) {
            return 0;
        }
        if (y < 0 || y >= height) {
            return 0;
        }
        int alpha = Color.alpha(bitmap.getPixel(x, y));
        if (alpha > 0) return 1;
        return 0;
    }

    // flood fill over transparent pixels, stopping at opaque ones
    public static void fillRegion(int x, int y) {
        // An explicit stack in place of recursion, so a large region cannot overflow the stack.
        ArrayDeque<int[]> stack = new ArrayDeque<>();
        stack.push(new int[]{x, y});
        while (!stack.isEmpty()) {
            int[] point = stack.pop();
            x = point[0];
            y = point[1];
            // The visited test runs before the bounds test, so points outside the bitmap are
            // dropped without being recorded.
            if (visited.containsKey(x) && visited.get(x).contains(y)) {
                continue;
            }
            if (x < 0 || x >= width) {
                continue;
            }
            if (y < 0 || y >= height) {
                continue;
            }

            if (!visited.containsKey(x)) {
                visited.put(x, new HashSet<Integer>());
            }
            visited.get(x).add(y);
            int pixel = bitmap.getPixel(x, y);
            int alpha = Color.alpha(pixel);
            if (alpha > 0) {
                Log.d("colorList ", alpha + " "
                        + Color.red(pixel) + " "
                        + Color.green(pixel) + " "
                        + Color.blue(pixel) + " "
                        + x + " " + y);
            }
            // An opaque pixel is recorded and logged, but its neighbours are not pushed, so the
            // fill halts at the shape's boundary.
            if (alpha > 0) {
                continue;
            }

            // pushed in reverse, so the points are taken in the order y - 1, y + 1, x - 1, x + 1
            stack.push(new int[]{x + 1, y});
            stack.push(new int[]{x - 1, y});
            stack.push(new int[]{x, y + 1});
            stack.push(new int[]{x, y - 1});
        }
    }


    public static Bitmap extractOutline(Bitmap scaled) {
        // Kept as a mutable copy in the shared field. Width and height come from the same bitmap,
        // so isOpaque's bounds match it.
        bitmap = scaled.copy(scaled.getConfig(), true);
        width = scaled.getWidth();
        height = scaled.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, scaled.getConfig());
        Canvas canvas = new Canvas(result);
        // Every pixel that the loop below does not copy stays white.
        canvas.drawColor(Color.WHITE);
        Log.d("colorList", width + " " + height);

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                int opaqueNeighbours = 0;
                opaqueNeighbours += isOpaque(x, y - 1);
                opaqueNeighbours += isOpaque(x, y + 1);
                opaqueNeighbours += isOpaque(x - 1, y);
                opaqueNeighbours += isOpaque(x + 1, y);
                // fewer than four opaque neighbours means the pixel lies on an edge
                if (opaqueNeighbours < 4) {
                    int pixel = bitmap.getPixel(x, y);
                    int alpha = Color.alpha(pixel);
                    // Edge pixels that are transparent are skipped. An opaque pixel on the image
                    // border always qualifies, since its outside neighbour counts 0: at x = 0 the
                    // sum is at most 3.
                    if (alpha > 0) {
                        result.setPixel(x, y, pixel);
                        // Logs alpha scaled into 0..1, so an alpha of 128 prints about 0.502.
                        Log.d("colorList ", (alpha * 1.0F / 255.0F) + " "
                                + Color.red(pixel) + " "
                                + Color.green(pixel) + " "
                                + Color.blue(pixel) + " "
                                + x + " " + y);
                    }
                }

            }
        }
        return result;

    }
}
