/*
 * Mutable style record with two optional fields that applyTo writes to a TextView; getState and
 * setState take a snapshot of them and put it back.
 */
package app.effects;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text style of a text layer: its colour and typeface, applied to the sticker's TextView. Values
 * not set are left as the TextView has them.
 */
public class GradientSpec {
    /**
     * Boxed Integer so that null means unset; a plain int could not tell an unset colour from 0.
     */
    private Integer color;
    private Typeface typeface;

    public void setColor(int color) {
        this.color = color;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void applyTo(TextView textView) {
        if (color != null) textView.setTextColor(color);
        if (typeface != null) textView.setTypeface(typeface);
    }

    /** A copy of the stored values. */
    public GradientSpec getState() {
        GradientSpec copy = new GradientSpec();
        // Copies the field references, so the copy shares the Typeface object, but later setters
        // on one object do not change the other.
        copy.setState(this);
        return copy;
    }

    public void setState(GradientSpec state) {
        color = state.color;
        typeface = state.typeface;
    }
}
