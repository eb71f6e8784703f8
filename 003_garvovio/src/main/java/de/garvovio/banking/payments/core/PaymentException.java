package de.garvovio.banking.payments.core;

/**
 * Exception class used for errors issued while dealing with payments. 
 * In most cases it will be related to errors when parsing and loading payment
 * data.
 */
public final class PaymentException extends Exception
{
	/** serial version id from serialVersionUID */
	private static final long serialVersionUID = 7873578826099043967L;

	/**
	 * Constructor
	 * 
	 * @param message message containing details of the exception
	 */
	public PaymentException(String message)
    {
        super(message);
    }
	
	/**
	 * Constructor
	 * 
	 * @param message message containing details of the exception
	 * @param t {@link Throwable} causing the exception
	 */
	public PaymentException(String message, Throwable t)
    {
        // Keeps the original throwable as the cause, so its stack trace is reported along with
        // this exception.
        super(message, t);
    }
}
