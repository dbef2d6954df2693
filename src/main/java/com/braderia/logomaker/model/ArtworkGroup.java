/*
 * Plain data holder for a named group of artworks keyed by string, with purchase, colouring and
 * activity flags and a sort position. Every field is public and also has a getter and setter, so
 * both paths read and write the same storage.
 */
package com.braderia.logomaker.model;

import java.util.Map;

public class ArtworkGroup {
    public String uuid;
    public String displayName;
    /**
     * The constructor and setArtworks store the caller's map reference itself, so later changes
     * the caller makes to that map show through here.
     */
    public Map<String, Artwork> artworks;
    public boolean purchasable;
    public boolean colorable;
    public int position;
    public boolean is_active;


    /**
     * Leaves every field at its Java default: null strings and map, false flags and position 0.
     */
    public ArtworkGroup() {

    }

    /**
     * Sets only uuid, displayName and artworks; the flags stay false and position stays 0.
     */
    public ArtworkGroup(String uuid, String displayName, Map<String, Artwork> artworks) {
        this.uuid = uuid;
        this.displayName = displayName;
        this.artworks = artworks;
    }

    public Map<String, Artwork> getArtworks() {
        return artworks;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean getIs_active() {
        return is_active;
    }

    public int getPosition() {
        return position;
    }

    public String getuuid() {
        return uuid;
    }

    public boolean isColorable() {
        return colorable;
    }

    public boolean isPurchasable() {
        return purchasable;
    }

    public void setArtworks(Map<String, Artwork> artworks) {
        this.artworks = artworks;
    }

    public void setColorable(boolean colorable) {
        this.colorable = colorable;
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

    public void setPurchasable(boolean purchasable) {
        this.purchasable = purchasable;
    }

    public void setuuid(String uuid) {
        this.uuid = uuid;
    }
}
