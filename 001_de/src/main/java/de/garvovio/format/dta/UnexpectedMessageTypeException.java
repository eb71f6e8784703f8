package de.garvovio.format.dta;

import java.util.Locale;

/**
 * An unexpected Message Type was found
 */
public class UnexpectedMessageTypeException extends InvalidFileException {
    private static final long serialVersionUID = 1L;
    private final String messageType;
    private final String expectedMessageType;

    /**
     * Construct a UnexpectedMessageTypeException
     *
     * @param messageType this is the type of the message we found
     * @param expectedMessageType this is the expected message type
     */
    public UnexpectedMessageTypeException(final String messageType, final String expectedMessageType) {
        super();
        this.messageType = messageType;
        this.expectedMessageType = expectedMessageType;
    }

    @Override
    public String getMessage(final Locale locale) {
        return "Found unexpected message type " + this.messageType + ", expected message type is " + this.expectedMessageType;
    }
}
