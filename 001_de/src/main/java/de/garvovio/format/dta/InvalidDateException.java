/*
 * Holds the offending date text; getMessage fills it into the INVALID_DATE template of the
 * ErrorMessages bundle for the given locale.
 */
package de.garvovio.format.dta;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Thrown if an invalid date is encountered.
 */
public class InvalidDateException extends InvalidFileException
{

    String text;

    private static final long serialVersionUID = -1;

    /**
     * Public constructor.
     * 
     * @param text
     */
    public InvalidDateException(byte[] text)
    {
        super();
        this.text = new String(text);
    }

    /**
     * Public constructor.
     * 
     * @param text
     */
    public InvalidDateException(String text)
    {
        super();
        this.text = text;
    }

    public String getMessage(Locale locale)
    {
        // The bundle is loaded on every call; a missing bundle or key throws
        // MissingResourceException instead of returning a message.
        return MessageFormat.format(ResourceBundle.getBundle(
                "de.garvovio.format.dta.ErrorMessages", locale)
                .getString("INVALID_DATE"), text);
    }

}
