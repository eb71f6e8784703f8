/*
 * Reports a payment whose side does not match its file; the credit flag picks one of two
 * ErrorMessages keys, and getMessage returns that localized text without arguments.
 */
package de.garvovio.format.dta;

import java.util.Locale;
import java.util.ResourceBundle;

public class MandatoryDebitMissmatchException extends InvalidFileException
{

	private static final long serialVersionUID = 1L;

	private final String key;

	/**
	 * Public constructor.
	 * 
	 * @param credit
	 */
	public MandatoryDebitMissmatchException(boolean credit)
	{
		key = credit ? "CREDIT_IN_DEBIT_FILE" : "DEBIT_IN_CREDIT_FILE";
	}

	@Override
	public String getMessage(Locale locale)
	{
		ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.format.dta.ErrorMessages", locale);
		return bundle.getString(key);
	}
}
