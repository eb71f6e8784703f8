package de.garvovio.format.dta;

import java.io.IOException;
import java.util.Locale;

/**
 * Base of the errors found in a payment file. Each kind gives its message in the language asked
 * for; the plain message is the one of the default locale.
 */
public abstract class InvalidFileException extends IOException
{

    private static final long serialVersionUID = 1L;

    /**
     * @param locale selects the language of the message.
     * @return the message describing the error.
     */
    public abstract String getMessage(Locale locale);

    @Override
    public String getMessage()
    {
        return getMessage(Locale.getDefault());
    }
}
