/*
 * Adds cells to a BLTable with fixed styling: bold for header cells, normal font for text cells.
 * Every call funnels into the private addCell, which passes no background colour, null for the
 * argument after alignment, and BLBorder.NO_BORDER. Header and text cells also pass zero border
 * bits.
 */
package de.garvovio.banking.api;

import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFException;

import java.awt.Color;

public class PDFUtil {
    public static final Color GREY = new Color(200, 200, 200);
    public static final BLFont BF = BLFont.FONT_BOLD;
    public static final BLFont F = BLFont.FONT_NORMAL;
    
    public static void addHeaderCell(BLTable<?> table, String text, Alignment alignment) throws PDFException {
        addCell(table, text, BF, 0, null, alignment);
}

    
    public static void addTextCell(BLTable<?> table, String text, Alignment alignment) throws PDFException {
        addCell(table, text, F, 0, null, alignment);
}
    
    private static void addCell(BLTable<?> table, String text, BLFont font, int borderBits, Color bgcolor, Alignment alignment) throws PDFException {
        table.addCell(text, font, borderBits, alignment, null, bgcolor, BLBorder.NO_BORDER);
    }
    
    /**
     * This public overload lets the caller choose the font and border bits, still with no
     * background colour.
     */
    public static void addCell(BLTable<?> table, String text, BLFont font, int borderBits, Alignment alignment) throws PDFException {
        addCell(table, text, font, borderBits, null, alignment);
    }
}
