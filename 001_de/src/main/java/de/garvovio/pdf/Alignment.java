package de.garvovio.pdf;

/**
 * Alignment of text, cells and tables. The pdfbox Alignment looks each constant up by its name,
 * ALIGN_MIDDLE being the vertical centre.
 */
public enum Alignment {
    ALIGN_LEFT,
    ALIGN_CENTER,
    ALIGN_RIGHT,
    ALIGN_MIDDLE
}
