package de.garvovio.pdf;

/**
 * Thrown when a PDF document can not be built or written.
 */
public class PDFException extends Exception {

    private static final long serialVersionUID = 1L;

    public PDFException(Throwable cause) {
        super(cause);
    }
}
