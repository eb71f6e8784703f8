/*
 * Signals why a camt.055 callback cannot be created, tagged with one of five error kinds. The kind
 * is fixed at construction: wrapping a cause always gives GENERAL. getMessage(Locale, boolean)
 * maps the kind to a localized message key. The title is the same for every kind.
 */
package de.garvovio.banking.sepa.api;

import java.util.Locale;

public final class SepaCallbackException extends Exception
{
	private static final long serialVersionUID = -4415567867993518040L;

	/**
	 * Possible errors during callback
	 */
	public enum Errors
	{
		GENERAL,
		ORDER_MULTIPLE_LOGICAL_FILES,
		PAYMENTS_MULTIPLE_LOGICAL_FILES,
		PAYMENTS_NOT_FOUND,
		SALARY_PAYMENTS_FOUND
	}; // class Errors
	
	/**
	 * Set only by the constructors; a null passed to the Errors constructor matches no branch
	 * below and ends in the "Unexpected error" text.
	 */
	private Errors error;
	
	public String getTitle(Locale locale)
	{
		return SepaApiMessages.getString(locale, "callback.callbackNotPossible");
	} // getTitle
	
	public String getMessage(Locale translationLocale)
	{
		return getMessage(translationLocale, false);
	} // getMessage
	
	public String getMessage(Locale translationLocale, boolean extendedText)
	{
		if (Errors.ORDER_MULTIPLE_LOGICAL_FILES.equals(error))
		{
			// The extended text exists only for this kind; the flag is ignored for all others.
			if (extendedText)
				return SepaApiMessages.getString(translationLocale, "callback.orderMultipleLogicalFiles2");
			
			return SepaApiMessages.getString(translationLocale, "callback.orderMultipleLogicalFiles");
		}
		else if (Errors.PAYMENTS_MULTIPLE_LOGICAL_FILES.equals(error))
		{
			return SepaApiMessages.getString(translationLocale, "callback.paymentsMultipleLogicalFiles");
		}
		else if (Errors.PAYMENTS_NOT_FOUND.equals(error))
		{
			return SepaApiMessages.getString(translationLocale, "callback.paymentsNotFound");
		}
		else if (Errors.SALARY_PAYMENTS_FOUND.equals(error))
		{
			return SepaApiMessages.getString(translationLocale, "callback.salaryPaymentsFound");
		}
		else if (Errors.GENERAL.equals(error))
		{
			// The one-argument getMessage() is the inherited Throwable one; for a wrapped cause it
			// holds the cause's toString().
			return SepaApiMessages.getString(translationLocale, "callback.generalError", getMessage());
		}
		
		// Should not occur
		return "Unexpected error = " + getMessage();
	} // getMessage
	
	public SepaCallbackException(Errors error)
	{
		super();
		this.error = error;
	} // SepaCallbackException
	
	public SepaCallbackException(Throwable cause)
	{
		super(cause);
		this.error = Errors.GENERAL;
	} // SepaCallbackException

	public Errors getError() { return error; }
	
} // class SepaCallbackException
