package de.garvovio.format.dta;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Thrown if the length given at the start of a block is not possible at that place.
 */
public class InvalidBlockLengthException extends InvalidFileException
{

    private static final long serialVersionUID = 1L;

    final int length;

    /**
     * Public constructor.
     * 
     * @param length the block length read.
     */
    public InvalidBlockLengthException(int length)
    {
        super();
        this.length = length;
    }

    public String getMessage(Locale locale)
    {
        return MessageFormat.format(ResourceBundle.getBundle(
                "de.garvovio.format.dta.ErrorMessages", locale)
                .getString("INVALID_BLOCK_LENGTH"), Integer.toString(length));
    }
}
