/*
 * Mutable value for one template shape layer: the constructor sets four public fields, which
 * matching getters read back.
 */
package com.braderia.logomaker.model;

/**
 * A shape layer of a template: the PDF file of the shape (relative to the extracted folder), its
 * colour or texture, and whether the user may recolour it.
 */
public class ShapeInfo {
    public String color;
    public String shape;
    public String texture;
    /**
     * Read through isColorable; nothing in this class acts on it.
     */
    public boolean colorable;

    public ShapeInfo(String color, String shape, String texture, boolean colorable) {
        this.color = color;
        this.shape = shape;
        this.texture = texture;
        this.colorable = colorable;
    }

    public String getColor() {
        return color;
    }

    public String getShape() {
        return shape;
    }

    public String getTexture() {
        return texture;
    }

    public boolean isColorable() {
        return colorable;
    }
}
