/*
 * Holds the settings of one layer as plain fields with getters and setters, and copyFrom fills one
 * instance from another. The two type-name strings are static, so every instance and caller sees
 * the same value, and changing one through its setter affects all readers. Several fields are
 * public as well as having setters, so they can be changed without going through a method.
 */
package app.imaging;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import app.effects.GradientSpec;

/**
 * Settings of a single layer: its images, text and fill properties.
 */
public class LayerStyle {

    /**
     * Not final, so setTextTypeName replaces it for every reader. Code that read the old string
     * earlier keeps the old value.
     */
    public static String TEXT_TYPE_NAME = "TextType";
    /**
     * The shape type name, which getShapeTypeName and
     * setShapeTypeName use.
     */
    public static String SHAPE_TYPE_NAME = "ShapeType";

    public static void setShapeTypeName(String shapeTypeName) {
        SHAPE_TYPE_NAME = shapeTypeName;
    }

    public static void setTextTypeName(String textTypeName) {
        TEXT_TYPE_NAME = textTypeName;
    }

    public static String getShapeTypeName() {
        return SHAPE_TYPE_NAME;
    }

    public static String getTextTypeName() {
        return TEXT_TYPE_NAME;
    }

    /**
     * Defaults: both colorable and templateText start true, and both indices start at -1 until set.
     */
    public int brightness = 50;
    /**
     * Public like brightness and templateText, so callers may bypass the setters.
     */
    public boolean colorable = true;
    /**
     * An int colour with no range check, starting at 0.
     */
    private int color = 0;
    public boolean templateText = true;
    /**
     * Boxed, so setColorMode accepts null and getColorMode can return it.
     */
    private Boolean colorMode = Boolean.TRUE;
    /**
     * -1 marks an index that has not been assigned. The setters accept any int, negatives
     * included.
     */
    private int rowIndex = -1;
    private int columnIndex = -1;

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }
    public void setColorable(boolean colorable) {
        this.colorable = colorable;
    }
    public void setColor(int color) {
        this.color = color;
    }
    public void setTemplateText(boolean templateText) {
        this.templateText = templateText;
    }

    /**
     * Starts null, and copyFrom copies the source's name even when it is null.
     */
    private String name;
    /**
     * Starts at 1.0. setOpacity stores any float without clamping.
     */
    private float opacity = 1.0F;
    /**
     * copyFrom copies image and texture into new bitmaps instead of sharing them.
     */
    private Bitmap image = null;
    private float letterSpacing = 1.0F;
    private Bitmap texture;

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /**
     * Starts as the literal shown instead of null. copyFrom passes the source's string across
     * unchanged.
     */
    private String texturePath = "dummy";
    public String label;

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public double angle;

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFillStyle(GradientSpec fillStyle) {
        this.fillStyle = fillStyle;
    }
    public GradientSpec fillStyle;

    public void setLabel(String label) {
        this.label = label;
    }
    public float fontSize = 18.0F;
    /**
     * Starts at 0, the float default, unlike fontSize, which starts at 18.
     */
    public float stretch;
    public boolean visibleFlag = true;
    /**
     * copyFrom shares this Typeface reference instead of copying it.
     */
    public Typeface typeface = null;

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setStretch(float stretch) {
        this.stretch = stretch;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setTexture(Bitmap texture) {
        this.texture = texture;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setVisibleFlag(boolean visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    /**
     * Stores whatever reference is given, null included; the TRUE default is not restored.
     */
    public void setColorMode(Boolean colorMode) {
        this.colorMode = colorMode;
    }

    public Boolean getColorMode() {
        return colorMode;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public int getBrightness() {
        return brightness;
    }

    public boolean isColorable() {
        return colorable;
    }

    public boolean isTemplateText() {
        return templateText;
    }

    public int getColor() {
        return color;
    }
    public float getOpacity() {
        return opacity;
    }

    public double getAngle() {
        return angle;
    }

    public Bitmap getImage() {
        return image;
    }

    public GradientSpec getFillStyle() {
        return fillStyle;
    }

    public String getLabel() {
        return label;
    }

    public float getFontSize() {
        return fontSize;
    }

    public float getStretch() {
        return stretch;
    }

    public boolean isVisibleFlag() {
        return visibleFlag;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public Bitmap getTexture() {
        return texture;
    }

    public String getTexturePath() {
        return texturePath;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getName() {
        return name;
    }

    /**
     * Copies every field from source into this object. Strings, the Typeface and the colorMode
     * Boolean are shared by reference, while image, texture and fillStyle get new objects.
     */
    public void copyFrom(LayerStyle source) {
        this.name = source.getName();
        // A null image in the source leaves this object's existing image in place rather than
        // clearing it. The same holds for texture and fillStyle.
        if (source.getImage() != null) {
            // The copy is always ARGB_8888 and mutable, whatever the source config, so drawing on
            // it leaves the source bitmap unchanged.
            this.image = source.getImage().copy(Bitmap.Config.ARGB_8888, true);
        }
        this.opacity = source.getOpacity();
        this.letterSpacing = source.getLetterSpacing();
        this.rowIndex = source.getRowIndex();
        this.columnIndex = source.getColumnIndex();
        this.color = source.getColor();
        if (source.getTexture() != null) {
            this.texture = source.getTexture().copy(Bitmap.Config.ARGB_8888, true);
        }
        // A null colorMode in the source is copied as null, unlike image, texture and fillStyle,
        // which are null-checked.
        this.colorMode = source.getColorMode();
        this.texturePath = source.getTexturePath();
        this.label = source.getLabel();
        this.angle = source.getAngle();
        if (source.getFillStyle() != null) {
            // A new GradientSpec receives the source's state, so this object does not hold the
            // source's fillStyle instance.
            this.fillStyle = new GradientSpec();
            this.fillStyle.setState(source.getFillStyle().getState());
        }
        this.fontSize = source.getFontSize();
        this.stretch = source.getStretch();
        this.visibleFlag = source.isVisibleFlag();
        this.brightness = source.getBrightness();
        this.templateText = source.isTemplateText();
        this.typeface = source.getTypeface();
    }
}
