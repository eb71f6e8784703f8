package de.garvovio.banking.transfer.api;

/**
 * Thrown where a switch over an enum meets a value it does not list. Stands in for Java 21's
 * java.lang.MatchException, which the Java 17 runtime this program runs on does not have.
 */
public class MatchException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MatchException(String message, Throwable cause) {
		super(message, cause);
	}
}
