/*
 * Holds the font name, text color string, text and int alighment that a text LayerInfo carries,
 * each public and also reachable by getter and setter.
 */
package com.braderia.logomaker.model;

public class TextInfo {
    public String fontName;
    public String textColor;
    public String text;
    public int alighment;

    /**
     * Parameter order is fontName, textColor, text, alighment; the three Strings are easy to swap,
     * so check the order at call sites.
     */
    public TextInfo(String fontName, String textColor, String text, int alighment) {
        this.fontName = fontName;
        this.textColor = textColor;
        this.text = text;
        this.alighment = alighment;
    }

    public int getAlighment() {
        return alighment;
    }

    public String getFontName() {
        return fontName;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setAlighment(int alighment) {
        this.alighment = alighment;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
