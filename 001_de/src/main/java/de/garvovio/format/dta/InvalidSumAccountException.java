package de.garvovio.format.dta;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Thrown if the sum of account-numbers in items before this sum-item doesnt
 * match what is encountered in this sum-item.
 */
public class InvalidSumAccountException extends InvalidFileException
{

    String text = null;

    long shouldBe;

    long was;

	private static final long serialVersionUID = -4471217144082124507L;

	/**
     * Public constructor.
     * 
     * @param was
     * @param shouldBe
     */
    public InvalidSumAccountException(long was, long shouldBe)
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
    public InvalidSumAccountException(String text)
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
                    .getString("INVALID_SUM_ACCOUNT"), Long.valueOf(was),
                    Long.valueOf(shouldBe));
        } else
        {
            return MessageFormat.format(ResourceBundle.getBundle(
                    "de.garvovio.format.dta.ErrorMessages", locale)
                    .getString("INVALID_SUM_ACCOUNT_TEXT"), text);
        }
    }

}
