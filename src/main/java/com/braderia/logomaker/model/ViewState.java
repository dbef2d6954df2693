/*
 * Pairs a View with visible and selected flags, both public and settable.
 */
package com.braderia.logomaker.model;

import android.view.View;

public class ViewState {

    public boolean isVisible;
    public boolean isSelected;
    public View view;

    /**
     * Selected starts as the opposite of visible: new ViewState(v, true) gives visible true and
     * selected false, and passing false gives selected true.
     */
    public ViewState(View view, boolean isVisible) {
        this.view = view;
        this.isVisible = isVisible;
        this.isSelected = !isVisible;

    }

    public View getView() {
        return view;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
