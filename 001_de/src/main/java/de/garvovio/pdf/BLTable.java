/*
 * Declares a table that is filled cell by cell. The addCell overloads take text with an optional
 * font, column span, horizontal and vertical alignment, background colour and border, or they take
 * a nested paragraph or table. addEmptyCell fills places without content. The setters cover the
 * whole table: borders, padding, spacing, widths and header rows. The wrapped element of the
 * implementation is reached through getElement of PDFElement. Building a cell can fail with a
 * PDFException, while the setters declare no checked exception.
 */
package de.garvovio.pdf;

import java.awt.Color;

/**
 * A table of a PDF document.
 *
 * @param <T> the element of the implementation that is wrapped
 */
public interface BLTable<T> extends PDFElement<T> {

    /**
     * The overloads differ only in which of text, font, colspan, alignments, background colour,
     * border and height the caller gives.
     */
    void addCell(String text) throws PDFException;

    void addCell(String text, BLFont font) throws PDFException;

    void addCell(String text, int colspan) throws PDFException;

    void addCell(String text, BLFont font, int colspan) throws PDFException;

    void addCell(String text, Alignment horizontal, Alignment vertical) throws PDFException;

    void addCell(String text, BLFont font, Alignment horizontal, Alignment vertical) throws PDFException;

    void addCell(String text, int colspan, Alignment horizontal, Alignment vertical) throws PDFException;

    void addCell(String text, BLFont font, int colspan, Alignment horizontal, Alignment vertical) throws PDFException;

    void addCell(String text, BLFont font, Alignment horizontal, Alignment vertical, Color bgColor, BLBorder border) throws PDFException;

    void addCell(String text, BLFont font, int colspan, Alignment horizontal, Alignment vertical, Color bgColor, BLBorder border) throws PDFException;

    void addCell(String text, BLFont font, float height, Color bgColor, Alignment horizontal, Alignment vertical) throws PDFException;

    void addCell(BLParagraph<?> paragraph) throws PDFException;

    void addCell(BLParagraph<?> paragraph, int colspan) throws PDFException;

    void addCell(BLParagraph<?> paragraph, BLBorder border, int colspan) throws PDFException;

    void addCell(BLTable<?> table) throws PDFException;

    /**
     * Takes a place in the table without text, for a given height or column span.
     */
    void addEmptyCell() throws PDFException;

    void addEmptyCell(float height) throws PDFException;

    void addEmptyCell(int colspan) throws PDFException;

    void addEmptyCell(int colspan, BLBorder border) throws PDFException;

    /**
     * Deletes all rows but the header rows.
     */
    void deleteAllRows();

    boolean isEmpty();

    Color getBackgroundColor();

    void setBackgroundColor(Color bgColor);

    void setBorder(BLBorder border);

    Color getBorderColor();

    int getColumnCount();

    float getDefaultPaddingTop();

    void resetDefaults();

    void setBorderColor(Color borderColor);

    void setBorderWidth(float borderWidth);

    void setCellspacing(float cellspacing);

    void setDefaultColspan(int colspan);

    void setDefaultPaddingBottom(float padding);

    void setDefaultPaddingTop(float padding);

    /**
     * Sets how many rows count as header rows, which deleteAllRows keeps and setSkipFirstHeader
     * refers to.
     */
    void setHeaderRows(int rows);

    void setHorizontalAlignment(Alignment align);

    void setVerticalAlignment(Alignment valign);

    void setPadding(float padding);

    void setSkipFirstHeader(boolean skipFirstHeader);

    void setSpacingAfter(float spacingAfter);

    void setSpacingBefore(float spacingBefore);

    float getTotalWidth();

    void setTotalWidth(float totalWidth);

    void setUseDescender(boolean useDescender);

    void setWidth(float width);

    /**
     * Relative column widths come either as int or as float, and the number given can be checked
     * against getColumnCount.
     */
    void setWidths(int[] relativeWidths) throws PDFException;

    void setWidths(float[] relativeWidths) throws PDFException;
}
