/*
 * Describes a font entry by file name, display name, position and active flag. No constructor is
 * declared, so Java supplies a no-argument one and the fields start as null, 0 and false until
 * set.
 */
package com.braderia.logomaker.model;

public class FontInfo {
    public String fontFileName;
    public int position;
    public String displayName;
    public boolean is_active;

    public String getDisplayName() {
        return displayName;
    }

    public String getFontFileName() {
        return fontFileName;
    }

    public int getPosition() {
        return position;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFontFileName(String fontFileName) {
        this.fontFileName = fontFileName;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public void setPosition(int position) {
        this.position = position;
    }


}
