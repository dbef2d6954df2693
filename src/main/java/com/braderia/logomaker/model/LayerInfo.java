/*
 * Describes one layer of a design: its size, centre point, rotation angle and opacity, plus a
 * TextInfo, a ShapeInfo, or child layer lists with a BackgroundInfo. Each of the three
 * constructors fills one of these forms and leaves the other fields null or zero. The child lists
 * hold LayerInfo again, so layers nest into a tree reached through getChildImageInfoList and
 * getChildTextInfoList.
 */
package com.braderia.logomaker.model;

import androidx.annotation.NonNull;

import java.util.List;

public class LayerInfo {
    /**
     * Both child lists stay null unless the third constructor or a setter supplies them, so check
     * for null before iterating.
     */
    public List<LayerInfo> childImageInfoList;
    public List<LayerInfo> childTextInfoList;
    public ShapeInfo shapeInfo;
    public TextInfo textInfo;
    public double angle;
    public double height;
    public double width;
    public double centerX;
    public double centerY;
    public double opacity;
    public String name;
    /**
     * No constructor sets serverIndex; it stays 0 until setServerIndex is called.
     */
    public int serverIndex;
    public BackgroundInfo backgroundInfo;

    /**
     * Text layer: shapeInfo, name, the child lists and backgroundInfo stay null. The float opacity
     * widens into the double field, so 0.5f is stored as 0.5.
     */
    public LayerInfo(TextInfo textInfo, double height, double width, double centerX, double centerY, double angle, float opacity) {
        this.textInfo = textInfo;
        this.height = height;
        this.width = width;
        this.angle = angle;
        this.centerX = centerX;
        this.centerY = centerY;
        this.opacity = opacity;
    }

    /**
     * Shape layer: same geometry order as the text constructor, but shapeInfo sits between angle
     * and opacity; textInfo and the container fields stay null.
     */
    public LayerInfo(double height, double width, double centerX, double centerY, double angle, ShapeInfo shapeInfo, float opacity) {
        this.height = height;
        this.width = width;
        this.angle = angle;
        this.centerX = centerX;
        this.centerY = centerY;
        this.shapeInfo = shapeInfo;
        this.opacity = opacity;
    }

    /**
     * Container layer: only size, name, children and background are set, so angle, centerX,
     * centerY and opacity stay 0.0.
     */
    public LayerInfo(double height, double width, String name, List<LayerInfo> childImageInfoList, List<LayerInfo> childTextInfoList, BackgroundInfo backgroundInfo) {
        this.height = height;
        this.width = width;
        this.name = name;
        this.childImageInfoList = childImageInfoList;
        this.childTextInfoList = childTextInfoList;
        this.backgroundInfo = backgroundInfo;
    }

    public double getAngle() {
        return angle;
    }

    public BackgroundInfo getBackgroundInfo() {
        return backgroundInfo;
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterY() {
        return centerY;
    }

    public List<LayerInfo> getChildImageInfoList() {
        return childImageInfoList;
    }

    public List<LayerInfo> getChildTextInfoList() {
        return childTextInfoList;
    }

    public double getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public double getOpacity() {
        return opacity;
    }

    public int getServerIndex() {
        return serverIndex;
    }

    public ShapeInfo getShapeInfo() {
        return shapeInfo;
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }

    public double getWidth() {
        return width;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setBackgroundInfo(BackgroundInfo backgroundInfo) {
        this.backgroundInfo = backgroundInfo;
    }

    public void setCenterX(double centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(double centerY) {
        this.centerY = centerY;
    }

    public void setChildImageInfoList(List<LayerInfo> childImageInfoList) {
        this.childImageInfoList = childImageInfoList;
    }

    public void setChildTextInfoList(List<LayerInfo> childTextInfoList) {
        this.childTextInfoList = childTextInfoList;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public void setServerIndex(int serverIndex) {
        this.serverIndex = serverIndex;
    }

    public void setShapeInfo(ShapeInfo shapeInfo) {
        this.shapeInfo = shapeInfo;
    }

    public void setTextInfo(TextInfo textInfo) {
        this.textInfo = textInfo;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    @NonNull @Override
    public String toString() {
        // Gives height, width, centerX, centerY and angle separated by spaces, e.g. "100.0 50.0
        // 10.0 20.0 0.0"; opacity, name and the nested objects are left out.
        return height+" "+width+" "+centerX+" "+centerY+" "+angle;
    }
}
