/*
 * Holds three path strings, for artworks, fonts and templates. No constructor is declared, so each
 * field is null until written directly or through its setter.
 */
package com.braderia.logomaker.model;

public class ResourcePaths {
    public String artworks;
    public String fonts;
    public String templates;

    public String getArtworks() {
        return artworks;
    }

    public String getFonts() {
        return fonts;
    }

    public String getTemplates() {
        return templates;
    }

    public void setArtworks(String artworks) {
        this.artworks = artworks;
    }

    public void setFonts(String fonts) {
        this.fonts = fonts;
    }

    public void setTemplates(String templates) {
        this.templates = templates;
    }
}
