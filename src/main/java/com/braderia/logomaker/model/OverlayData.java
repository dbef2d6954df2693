/*
 * Carries an overlay image path and a data set path; implementing Serializable lets it go wherever
 * Java serialization is used, and both fields are Strings, which serialize too.
 */
package com.braderia.logomaker.model;

import java.io.Serializable;

public class OverlayData implements Serializable {
    private String dataSetPath;
    private String overlayImagePath;

    /**
     * Takes overlayImagePath first, then dataSetPath, the reverse of the field declarations.
     */
    public OverlayData(String overlayImagePath, String dataSetPath){
        this.overlayImagePath = overlayImagePath;
        this.dataSetPath = dataSetPath;
    }

    public String getDataSetPath() {
        return dataSetPath;
    }

    public String getOverlayImagePath() {
        return overlayImagePath;
    }

    public void setDataSetPath(String dataSetPath) {
        this.dataSetPath = dataSetPath;
    }

    public void setOverlayImagePath(String overlayImagePath) {
        this.overlayImagePath = overlayImagePath;
    }
}
