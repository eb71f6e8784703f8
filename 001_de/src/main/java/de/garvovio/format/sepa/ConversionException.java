package de.garvovio.format.sepa;

/**
 * Exception for conversion errors.
 */
public class ConversionException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	/**
	 * Set once in the constructor; it may be null if a caller passes null.
	 */
	private final ErrorCode errorCode;

	/** Codes */
	public enum ErrorCode {
		/** dtaus unparsable or wrong format */
		INVALID_DTAUS_FILE,
		/** SEPA credit file unparsable or wrong format */
		INVALID_SEPA_CREDIT_OUTFILE,
		/** SEPA debit file unparsable or wrong format */
		INVALID_SEPA_DEBIT_OUTFILE,
		/** invalid bank code file */
		INVALID_BLZ_FILE,
		/** invalid mandate file */
		INVALID_MANDATE_FILE,
		/** can't determine SEPA version from file */
		INVALID_SEPA_VERSION,
		/** can't determine service level from file */
		INVALID_SERVICE_LEVEL,
		/** can't determine debit type */
		INVALID_DEBIT_TYPE,
		/** can't determine creditor id */
		INVALID_CREDITOR_ID,
		/** error while splitting dtaus data */
		DTAUS_SPLIT_ERROR,
		/** unknown error */
		UNKNOWN_ERROR
	};

	/** Create new Exception from code and message */
	public ConversionException(ErrorCode errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	/** Create new Exception from code, message and cause, if any */
	public ConversionException(ErrorCode errorCode, String message, Throwable cause) {
		// The cause is kept so its stack trace appears with this exception.
		super(message, cause);
		this.errorCode = errorCode;
	}

	/** Get the exception code */
	public ErrorCode getErrorCode() {
		// Lets callers branch on the failure kind without parsing the message.
		return errorCode;
	}
}
