/*
 * Maps the caller-facing alignment values onto this package's enum and turns an alignment into a
 * drawing position. Each constant carries a numeric code, and getXPos and getYPos group these
 * codes into left, right or centred columns and top, bottom or middle rows. A constant that sets
 * no position on an axis leaves the caller's coordinate as given.
 */
package de.garvovio.pdf.pdfbox;

public enum Alignment {
    ALIGN_LEFT(0),
    ALIGN_RIGHT(1),
    ALIGN_TOP(2),
    ALIGN_BOTTOM(3),
    ALIGN_TOP_LEFT(4),
    ALIGN_TOP_RIGHT(5),
    ALIGN_BOTTOM_LEFT(6),
    ALIGN_BOTTOM_RIGHT(7),
    ALIGN_CENTER(8),
    ALIGN_CENTER_RIGHT(9),
    ALIGN_CENTER_LEFT(10),
    ALIGN_TOP_CENTER(11),
    ALIGN_BOTTOM_CENTER(12),
    ALIGN_CENTER_VERTICAL(13),
    ALIGN_CENTER_HORIZONTAL(14);


    private final int value;

    Alignment(int value) {
        this.value = value;
    }

    /**
     * Matches by name through valueOf, so a value with no constant of the same name here throws
     * IllegalArgumentException; null maps to null.
     */
    public static Alignment getValue(de.garvovio.pdf.Alignment horizontalAlignment) {
        if (horizontalAlignment == null) {
            return null;
        }
        return Alignment.valueOf(horizontalAlignment.toString());
    }

    public static Alignment getValue(de.garvovio.pdf.Alignment verticalAlignment, de.garvovio.pdf.Alignment horizontalAlignment) {
        if (verticalAlignment == null && horizontalAlignment == null) {
            return null;
        }

        if (verticalAlignment == de.garvovio.pdf.Alignment.ALIGN_MIDDLE && horizontalAlignment == de.garvovio.pdf.Alignment.ALIGN_CENTER) {
            return ALIGN_CENTER;
        } else if (verticalAlignment == de.garvovio.pdf.Alignment.ALIGN_MIDDLE && horizontalAlignment == null) {
            return ALIGN_CENTER_VERTICAL;
        } else if (horizontalAlignment == de.garvovio.pdf.Alignment.ALIGN_CENTER && verticalAlignment == null) {
            return ALIGN_CENTER_HORIZONTAL;
        } else {
            // Builds the name from the inputs' toString text, dropping the first five characters
            // ("ALIGN") of each; for example, ALIGN_TOP plus ALIGN_LEFT gives ALIGN_TOP_LEFT, and
            // MIDDLE is renamed to CENTER.
            String val = "ALIGN";
            if (verticalAlignment != null) {
                val += verticalAlignment.toString().substring(5);
            }
            if (horizontalAlignment != null) {
                val += horizontalAlignment.toString().substring(5);
            }
            return Alignment.valueOf(val.replaceAll("MIDDLE", "CENTER"));
        }
    }

    /**
     * Codes 2, 3 and 13 set no horizontal position and return pdfX. Example: point x 50, width
     * 200, neededWidth 40 gives 210 for right and 130 for centred.
     */
    public float getXPos(float pdfX, float neededWidth, PDFBaseElement.Point point, float width) {
        if (value == 1 || value == 5 || value == 7 || value == 9) {
            return point.getX() + width - neededWidth;
        } else if (value == 0 || value == 4 || value == 6 || value == 10) {
            return point.getX();
        } else if (value == 8 || value == 11 || value == 12 || value == 14) {
            return point.getX() + width / 2 - neededWidth / 2;
        } else {
            return pdfX;
        }
    }

    /**
     * The point is the top edge, and y falls downward from it. Example: point y 700, height 100,
     * neededHeight 20 gives 620 for bottom and 660 for middle; codes 0, 1 and 14 return pdfY.
     */
    public float getYPos(float pdfY, float neededHeight, PDFBaseElement.Point point, float height) {
        if (value == 2 || value == 4 || value == 5 || value == 11) {
            return point.getY();
        } else if (value == 3 || value == 6 || value == 7 || value == 12) {
            return point.getY() - height + neededHeight;
        } else if (value == 8 || value == 9 || value == 10 || value == 13) {
            return point.getY() - height / 2 + neededHeight / 2;
        } else {
            return pdfY;
        }
    }
}
