/*
 * Each constant stores a 4x5 row-major colour matrix, and getColorMatrix builds a new ColorMatrix
 * from it on every call.
 */
package app.effects;

import android.graphics.ColorMatrix;

/** Ready-made colour filters for the canvas's source image. */
public enum PhotoFilter {
    NONE(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0}),
    GRAY_SCALE(new float[]{.299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, 0, 0, 0, 1, 0}),
    /**
     * Maps each colour channel c to 255 - c, so red 200 becomes 55; alpha passes through
     * unchanged.
     */
    NEGATIVE(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});

    private final float[] matrix;

    PhotoFilter(float[] matrix) {
        this.matrix = matrix;
    }

    public ColorMatrix getColorMatrix() {
        return new ColorMatrix(matrix);
    }
}
