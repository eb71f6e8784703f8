/*
 * Holds the offending account text and turns it into a localized message: getMessage loads the
 * ErrorMessages bundle for the given locale and fills that text into the INVALID_ACCOUNT_NUMBER
 * template.
 */
package de.garvovio.format.dta;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Thrown if an invalid account number is encountered.
 */
public class InvalidAccountNumberException extends InvalidFileException
{

    String text = null;

	private static final long serialVersionUID = 3016494808764884168L;

	public InvalidAccountNumberException(byte[] text)
    {
        super();
        // The bytes are decoded with the platform default charset.
        this.text = new String(text);
    }

    public InvalidAccountNumberException(String text)
    {
        super();
        this.text = text;
    }

    public String getMessage(Locale locale)
    {
        return MessageFormat.format(ResourceBundle.getBundle(
                "de.garvovio.format.dta.ErrorMessages", locale)
                .getString("INVALID_ACCOUNT_NUMBER"), text);
    }

}
