/*
 * Reports a header problem in one of two forms: a single character found where an expected value
 * belongs, or a whole unexpected text. getMessage picks the template by which form was built and
 * passes the found data through escape, so control characters show as hex.
 */
package de.garvovio.format.dta;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Thrown if we encounter an invalid byte in the file that should occur at a
 * certain place and doesnt.
 */
public class InvalidHeaderException extends InvalidFileException
{

    String shouldBe;

    String value = null;

    char was;

	private static final long serialVersionUID = -936358198674183928L;

	/**
     * Public constructor.
     * 
     * @param was
     * @param shouldBe
     */
    public InvalidHeaderException(char was, String shouldBe)
    {
        super();
        this.was = was;
        this.shouldBe = shouldBe;
    }

    /**
     * Public constructor.
     * 
     * @param text
     */
    public InvalidHeaderException(String text)
    {
        super();
        this.value = text;
    }

    public String getMessage(Locale locale)
    {
        if (value == null)
        {
            return MessageFormat.format(ResourceBundle.getBundle(
                    "de.garvovio.format.dta.ErrorMessages", locale)
                    .getString("INVALID_HEADER"), escape(Character
                    .toString(was)), shouldBe);
        } else
        {
            return MessageFormat.format(ResourceBundle.getBundle(
                    "de.garvovio.format.dta.ErrorMessages", locale)
                    .getString("INVALID_HEADER_TEXT"), escape(value));
        }
    }

    private static String escape(String value)
    {
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // The mask keeps the low seven bits, so ASCII controls and 128 to 159 are escaped:
            // '\n' (10) becomes "0xa ", 0x85 masks to 5 and becomes "0x85 ", while 'A' and DEL
            // (127) stay unchanged.
            if ((c & 0177) < ' ')
            {
                res.append("0x").append(Integer.toHexString(c)).append(" ");
            } else
            {
                res.append(c);
            }
        }
        return res.toString();
    }

}
