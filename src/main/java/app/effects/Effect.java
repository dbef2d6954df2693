/*
 * Immutable holder for one ColorMatrix; the getter returns the same reference, so changes made to
 * it show through.
 */
package app.effects;

import android.graphics.ColorMatrix;

/** A custom colour effect for the canvas's source image, given as a colour matrix. */
public class Effect {
    private final ColorMatrix colorMatrix;

    public Effect(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }
}
