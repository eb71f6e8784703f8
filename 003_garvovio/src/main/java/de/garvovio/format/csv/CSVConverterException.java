package de.garvovio.format.csv;

import java.io.IOException;

/**
 * Exception that is thrown if a csv line cannot be parsed
 */
public class CSVConverterException extends IOException {

    private static final long serialVersionUID = 1L;
    /**
     * When set, this overrides both getMessage and getLocalizedMessage.
     */
    private String localizedMessage;
    // line number beginning with 0
    private int line = -1;
    // column number beginning with 0
    private int column = -1;

    /**
     * Without a position, line and column stay -1, which the parsers treat as unknown.
     */
    public CSVConverterException(String message) {
        super(message);
    }

    /**
     * Create exception at specified line.
     *
     * @param message
     *            the message
     * @param line
     *            the line number beginning with 0
     */
    public CSVConverterException(String message, int line) {
        // As an IOException subtype, this exception is also caught by plain IOException handlers.
        super(message);
        this.line = line;
    }

    /**
     * Create exception at specified line and specified column
     *
     * @param message
     *            the message
     * @param line
     *            the line number beginning with 0
     *
     * @param column
     *            the column number beginning with 0
     */
    public CSVConverterException(String message, int line, int column) {
        super(message);
        this.line = line;
        this.column = column;
    }

    @Override
    public String getLocalizedMessage() {
        if (localizedMessage != null) {
            return localizedMessage;
        }
        return super.getLocalizedMessage();
    }

    @Override
    public String getMessage() {
        if (localizedMessage != null) {
            return localizedMessage;
        }
        return super.getMessage();
    }

    /**
     * @return the line number beginning with 0
     */
    public int getLine() {
        return line;
    }

    /**
     * @return the column number beginning with 0
     */
    public int getColumn() {
        return column;
    }
}
