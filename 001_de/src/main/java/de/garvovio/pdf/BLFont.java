package de.garvovio.pdf;

/**
 * Text styles of a document. The pdfbox Font looks each constant up by its name and gives it
 * face, size and colour.
 */
public enum BLFont {
    H1_BOLD,
    H1_INI_HIA,
    FONT_NORMAL,
    FONT_BOLD,
    FONT_SMALL,
    FONT_VERY_SMALL,
    FONT_LARGE,
    FONT_LARGE_BOLD,
    FONT_BIG_BOLD,
    COURIER_NORMAL,
    COURIER_SMALL,
    COURIER_VERY_SMALL
}
