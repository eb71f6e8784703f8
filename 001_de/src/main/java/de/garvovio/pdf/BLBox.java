package de.garvovio.pdf;

/**
 * A box that groups elements of a PDF document.
 *
 * @param <T> the element of the implementation that is wrapped
 */
public interface BLBox<T> extends PDFElement<T> {

    void add(PDFElement<?> elem);

    void addTable(BLTable<?> table, float space);

    void addVSpace(float spaceToAdd) throws PDFException;

    void setMarginLeft(float marginLeft);
}
