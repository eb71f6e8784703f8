package de.garvovio.format.dta;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Thrown if the sum of bank-codes in items inside a logical file doesnt match
 * what is given in the ending sum-block.
 */
public class InvalidSumBankcodeException extends InvalidFileException
{

    String text = null;

    long shouldBe;

    long was;

	private static final long serialVersionUID = 1363575833230590772L;

	/**
     * Public constructor.
     * 
     * @param was
     * @param shouldBe
     */
    public InvalidSumBankcodeException(long was, long shouldBe)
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
    public InvalidSumBankcodeException(String text)
    {
        super();
        this.text = text;
    }

    public String getMessage(Locale locale)
    {
        // A null text means the counting constructor was used.
        if (text == null)
        {
            // The numbers are formatted with the default locale, not the locale argument. For
            // example, 1234 may print as "1,234" or "1.234".
            return MessageFormat.format(ResourceBundle.getBundle(
                    "de.garvovio.format.dta.ErrorMessages", locale)
                    .getString("INVALID_SUM_BANKCODE"), Long.valueOf(was),
                    Long.valueOf(shouldBe));
        } else
        {
            return MessageFormat.format(ResourceBundle.getBundle(
                    "de.garvovio.format.dta.ErrorMessages", locale)
                    .getString("INVALID_SUM_BANKCODE_TEXT"), text);
        }
    }

}
