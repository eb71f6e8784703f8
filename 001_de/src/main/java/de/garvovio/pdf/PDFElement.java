package de.garvovio.pdf;

/**
 * An element of a PDF document.
 *
 * @param <T> the element of the implementation that is wrapped
 */
public interface PDFElement<T> {

    /**
     * @return the wrapped element of the implementation
     */
    T getElement();
}
