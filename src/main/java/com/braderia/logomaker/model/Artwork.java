/*
 * Bean with a public no-arg constructor and a public fileName, in the shape needed to be filled
 * from a database snapshot.
 */
package com.braderia.logomaker.model;

/**
 * One artwork of an ArtworkGroup, filled from the database: the PDF file name inside the group's
 * folder on the artworks server.
 */
public class Artwork {
    public String fileName;

    public Artwork() {
    }

    public String getFileName() {
        return fileName;
    }
}
