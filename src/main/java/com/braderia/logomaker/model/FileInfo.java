/*
 * Couples a file path with a colorable flag; the constructor sets both, and the getters and
 * setters expose the same public fields.
 */
package com.braderia.logomaker.model;

public class FileInfo {
    public String filePath;
    public boolean isColorable;

    public FileInfo(String filePath, boolean isColorable) {
        this.filePath = filePath;
        this.isColorable = isColorable;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isColorable() {
        return isColorable;
    }

    public void setColorable(boolean colorable) {
        isColorable = colorable;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
