/*
 * Holds the offending amount text; getMessage fills it into the INVALID_AMOUNT template of the
 * ErrorMessages bundle for the given locale.
 */
package de.garvovio.format.dta;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Thrown if an invalid amount value is encountered.
 */
public class InvalidAmountException extends InvalidFileException
{

    String text = null;

	private static final long serialVersionUID = 483738061151819294L;

	public InvalidAmountException(byte[] text)
    {
        super();
        this.text = new String(text);
    }

    public InvalidAmountException(String text)
    {
        super();
        this.text = text;
    }

    public String getMessage(Locale locale)
    {
        // The bundle is loaded on every call; a missing bundle or key throws
        // MissingResourceException.
        return MessageFormat.format(ResourceBundle.getBundle(
                "de.garvovio.format.dta.ErrorMessages", locale)
                .getString("INVALID_AMOUNT"), text);
    }

}
