/*
 * Carries the expected and found payment type strings; getMessage ignores its locale argument and
 * returns one fixed English sentence quoting both values.
 */
package de.garvovio.format.dta;

import java.util.Locale;

public class InvalidPaymentTypeException extends InvalidFileException
{

	private static final long serialVersionUID = 1L;

	private final String expected;

	private final String found;

	/**
	 * Public constructor.
	 * 
	 * @param expected
	 * @param found
	 */
	public InvalidPaymentTypeException(String expected, String found) {
		this.expected = expected;
		this.found = found;
	}

	public String getMessage(Locale locale) {
		return "Invalid payment type. Expected \"" + expected + "\" found \"" + found + "\".";
	}
}
