package de.garvovio.pdf;

/**
 * A paragraph of a PDF document.
 *
 * @param <T> the element of the implementation that is wrapped
 */
public interface BLParagraph<T> extends PDFElement<T> {

    void addText(String text, BLFont font) throws PDFException;

    void addTable(BLTable<?> table) throws PDFException;

    void newLine() throws PDFException;

    void setAlignment(Alignment align);

    void setTextAlignment(Alignment align);

    void setSpacingBefore(float spacing);

    void setSpacingAfter(float spacing);
}
