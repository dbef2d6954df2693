/*
 * Describes one template by URLs for a small thumbnail, a thumbnail and its contents, plus a uuid,
 * a position and an active flag. It also keeps a View in animateView, so an instance can hold a
 * reference to a view from the UI.
 */
package com.braderia.logomaker.model;

import android.view.View;

public class TemplateInfo {
    private String templateSmallThumbURL;
    private String templateThumbURL;
    private String templateContentsURL;
    private String uuid;
    public int position;
    /**
     * Starts as null; only setAnimateView changes it.
     */
    private View animateView = null;
    /**
     * Boxed Boolean, so it is null until set; getIs_active then returns null, and unboxing that
     * into a boolean throws NullPointerException.
     */
    private Boolean is_active;

    public View getAnimateView() {
        return animateView;
    }

    public Boolean getIs_active() {
        return is_active;
    }

    public int getPosition() {
        return position;
    }

    public String getTemplateContentsURL() {
        return templateContentsURL;
    }

    public String getTemplateSmallThumbURL() {
        return templateSmallThumbURL;
    }

    public String getTemplateThumbURL() {
        return templateThumbURL;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAnimateView(View animateView) {
        this.animateView = animateView;
    }

    public void setIs_active(Boolean is_active) {
        this.is_active = is_active;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTemplateContentsURL(String templateContentsURL) {
        this.templateContentsURL = templateContentsURL;
    }

    public void setTemplateSmallThumbURL(String templateSmallThumbURL) {
        this.templateSmallThumbURL = templateSmallThumbURL;
    }

    public void setTemplateThumbURL(String templateThumbURL) {
        this.templateThumbURL = templateThumbURL;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public TemplateInfo() {
    }

    /**
     * Sets only the contents and thumbnail URLs; the small thumbnail URL, uuid and is_active stay
     * null and position stays 0.
     */
    public TemplateInfo(String templateContentsURL, String templateThumbURL) {
        this.templateContentsURL = templateContentsURL;
        this.templateThumbURL = templateThumbURL;
    }

}
