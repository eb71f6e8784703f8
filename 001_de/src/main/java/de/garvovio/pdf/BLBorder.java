package de.garvovio.pdf;

/**
 * Border of a table cell. The pdfbox Border looks each constant up by its name.
 */
public enum BLBorder {
    NO_BORDER,
    TOP,
    BOTTOM,
    BOX
}
