package de.garvovio.pdf;

/**
 * An image of a PDF document.
 *
 * @param <T> the element of the implementation that is wrapped
 */
public interface BLImage<T> extends PDFElement<T> {

    void scaleToFit(int width, int height);

    void setAlignment(Alignment align);
}
