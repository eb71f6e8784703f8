/*
 * Holds the offending bank code text; getMessage fills it into the INVALID_BANKCODE template of
 * the ErrorMessages bundle for the given locale.
 */
package de.garvovio.format.dta;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Thrown if an invalid bank code is encountered.
 */
public class InvalidBankcodeException extends InvalidFileException
{

    String text = null;

	private static final long serialVersionUID = 6675167791043868416L;

	public InvalidBankcodeException(byte[] text)
    {
        super();
        // The bytes are decoded with the platform default charset.
        this.text = new String(text);
    }

    public InvalidBankcodeException(String text)
    {
        super();
        this.text = text;
    }

    public String getMessage(Locale locale)
    {
        return MessageFormat.format(ResourceBundle.getBundle(
                "de.garvovio.format.dta.ErrorMessages", locale)
                .getString("INVALID_BANKCODE"), text);
    }

}
