/*
 * An AppCompatTextView with no behaviour of its own. Its three constructors pass straight to the
 * superclass, so it can be created in code or inflated from XML, with or without a default style
 * attribute.
 */
package com.example.storymakeralpha.photoeditor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view inside a text sticker (layout view_photo_editor_text). */
public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
