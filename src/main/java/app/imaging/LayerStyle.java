package app.imaging;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import app.effects.GradientSpec;

/**
 * Settings of a single layer: its images, text and fill properties.
 */
public class LayerStyle {

    /**
     * Static and mutable, so a setter changes the name for every layer at once.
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
     * Defaults: both colorable and hidden start true, and both indices start at -1 until set.
     */
    public int brightness = 50;
    public boolean colorable = true;
    private int color = 0;
    public boolean hidden = true;
    /**
     * Boxed, so setEnabled accepts null and getEnabled can return it.
     */
    private Boolean enabled = Boolean.TRUE;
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
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    private String name;
    private float opacity = 1.0F;
    private Bitmap image = null;
    private float aspect = 1.0F;
    private Bitmap overlay;

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    private String caption = "dummy";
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
    public float stretch;
    public boolean visibleFlag = true;
    public Typeface typeface = null;

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setStretch(float stretch) {
        this.stretch = stretch;
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
    }

    public void setOverlay(Bitmap overlay) {
        this.overlay = overlay;
    }

    public void setCaption(String caption) {
        this.caption = caption;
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

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getEnabled() {
        return enabled;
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

    public boolean isHidden() {
        return hidden;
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

    public float getAspect() {
        return aspect;
    }

    public Bitmap getOverlay() {
        return overlay;
    }

    public String getCaption() {
        return caption;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getName() {
        return name;
    }

    public void copyFrom(LayerStyle layerStyle2) {
        this.name = layerStyle2.getName();
        // A null image in the source leaves this object's existing image in place rather than
        // clearing it. The same holds for overlay and fillStyle.
        if (layerStyle2.getImage() != null) {
            // The copy is always ARGB_8888 and mutable, whatever the source config, so edits never
            // reach the source bitmap.
            this.image = layerStyle2.getImage().copy(Bitmap.Config.ARGB_8888, true);
        }
        this.opacity = layerStyle2.getOpacity();
        this.aspect = layerStyle2.getAspect();
        this.rowIndex = layerStyle2.getRowIndex();
        this.columnIndex = layerStyle2.getColumnIndex();
        this.color = layerStyle2.getColor();
        if (layerStyle2.getOverlay() != null) {
            this.overlay = layerStyle2.getOverlay().copy(Bitmap.Config.ARGB_8888, true);
        }
        this.enabled = layerStyle2.getEnabled();
        // Strings and the typeface are shared by reference. Only the bitmaps and fillStyle get new
        // objects.
        this.caption = layerStyle2.getCaption();
        this.label = layerStyle2.getLabel();
        this.angle = layerStyle2.getAngle();
        if (layerStyle2.getFillStyle() != null) {
            // A new GradientSpec receives the source state through setState, so the two layers do
            // not share one GradientSpec object.
            this.fillStyle = new GradientSpec();
            this.fillStyle.setState(layerStyle2.getFillStyle().getState());
        }
        this.fontSize = layerStyle2.getFontSize();
        this.stretch = layerStyle2.getStretch();
        this.visibleFlag = layerStyle2.isVisibleFlag();
        this.brightness = layerStyle2.getBrightness();
        this.hidden = layerStyle2.isHidden();
        this.typeface = layerStyle2.getTypeface();
    }
}
