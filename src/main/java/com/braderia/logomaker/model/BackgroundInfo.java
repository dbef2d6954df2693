/*
 * Holds one background description as three strings and an int type, all public and also reachable
 * through getters and setters.
 */
package com.braderia.logomaker.model;

public class BackgroundInfo {
    public String image;
    public String texture;
    public String colorHexCode;
    public int type;

    /**
     * Argument order is colorHexCode, image, texture, type, which differs from the field
     * declaration order, so match call sites to the parameters, not the fields.
     */
    public BackgroundInfo(String colorHexCode, String image, String texture, int type) {
        this.colorHexCode = colorHexCode;
        this.image = image;
        this.texture = texture;
        this.type = type;
    }

    public String getColorHexCode() {
        return colorHexCode;
    }

    public String getImage() {
        return image;
    }

    public String getTexture() {
        return texture;
    }

    public int getType() {
        return type;
    }

    public void setColorHexCode(String colorHexCode) {
        this.colorHexCode = colorHexCode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setType(int type) {
        this.type = type;
    }
}
