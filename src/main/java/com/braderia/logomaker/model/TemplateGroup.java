/*
 * Groups templates in a map keyed by string, with an ID, a display name, selection and active
 * flags and a position. Fields are public, and all but ID also have a getter and setter.
 */
package com.braderia.logomaker.model;

import java.util.Map;

public class TemplateGroup {
    /**
     * ID has no accessor; only the three-argument constructor or a direct field write sets it.
     */
    public String ID;
    public String displayName;
    public Map<String, TemplateInfo> templates;
    /**
     * The field and the method isSelected() share a name, which Java allows because fields and
     * methods are looked up separately.
     */
    public boolean isSelected;
    public boolean is_active;
    public int position;

    public String getDisplayName() {
        return displayName;
    }

    public int getPosition() {
        return position;
    }

    public Map<String, TemplateInfo> getTemplates() {
        return templates;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTemplates(Map<String, TemplateInfo> templates) {
        this.templates = templates;
    }

    public TemplateGroup() {
    }

    public TemplateGroup(String ID, String displayName, Map<String, TemplateInfo> templates) {
        this.ID = ID;
        this.displayName = displayName;
        this.templates = templates;
    }

}
