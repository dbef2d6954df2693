/*
 * Custom RelativeLayout that inflates the custom_layer_view layout into itself from each of its
 * three constructors, so it works whether built in code or from XML.
 */
package com.example.storymakeralpha.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.braderia.logomaker.R;

/**
 * The layer options popup of the editor (edit, duplicate, delete, hide/show): a RelativeLayout
 * holding the custom_layer_view content.
 */
public class LayerView extends RelativeLayout {
    public LayerView(Context context) {
        super(context);
        init();
    }

    public LayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot true adds the layout's children directly under this view; calling init a
        // second time would add a second copy.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_layer_view, this, true);
    }
}
