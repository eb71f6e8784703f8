/*
 * Reports a payment-count mismatch either as a counted value against the stated one or as a free
 * text. getMessage uses the numeric template when no text was given and the text template
 * otherwise, both taken from the ErrorMessages bundle for the given locale.
 */
package de.garvovio.format.dta;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Thrown if we calculate the number of payments, and this doesnt match the
 * given one
 */
public class InvalidNumberOfPaymentsException extends InvalidFileException
{

    String text = null;

    long shouldBe;

    long was;

	private static final long serialVersionUID = 1549691673274661248L;

	/**
     * Public constructor.
     * 
     * @param was
     * @param shouldBe
     */
    public InvalidNumberOfPaymentsException(long was, long shouldBe)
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
    public InvalidNumberOfPaymentsException(String text)
    {
        super();
        this.text = text;
    }

    public String getMessage(Locale locale)
    {
        // Numeric form: was fills {0} and shouldBe fills {1}; MessageFormat formats the boxed
        // longs as numbers, so 1234 may appear with a grouping separator.
        if (text == null)
        {
            return MessageFormat.format(ResourceBundle.getBundle(
                    "de.garvovio.format.dta.ErrorMessages", locale)
                    .getString("INVALID_NUMBER_OF_PAYMENTS"), Long.valueOf(was),
                    Long.valueOf(shouldBe));
        } else
        {
            return MessageFormat.format(ResourceBundle.getBundle(
                    "de.garvovio.format.dta.ErrorMessages", locale)
                    .getString("INVALID_NUMBER_OF_PAYMENTS_TEXT"), text);
        }
    }

}
