/*
 * Lists three formats, JPG, PNG and PDF; their declaration order fixes ordinal() as 0, 1 and 2.
 */
package com.braderia.logomaker.model;

public enum ImageFormat {
    JPG,
    PNG,
    PDF
}
