package de.garvovio.ebics;

import java.util.MissingResourceException;

/**
 * An error reported with an EBICS return code, by the bank or found by the client.
 */
public class EbicsException extends Exception {

	private static final long serialVersionUID = 1L;

	private final ReturnCodeElement errorCode;
	private String detailMessage;

	/**
	 * @param errorCode a {@link ReturnCodeElement}, the one implementation of ReturnCode
	 */
	public EbicsException(ReturnCode errorCode) {
		this.errorCode = (ReturnCodeElement) errorCode;
	}

	public EbicsException(ReturnCode errorCode, String detailMessage) {
		this(errorCode);
		this.detailMessage = detailMessage;
	}

	public ReturnCodeElement getErrorCode() {
		return errorCode;
	}

	/**
	 * The report text the bank sent with the code, or a note of the client.
	 */
	public String getDetailMessage() {
		return detailMessage;
	}

	public void setDetailMessage(String detailMessage) {
		this.detailMessage = detailMessage;
	}

	/**
	 * The localized text of the code, followed by the detail message if there is one.
	 */
	@Override
	public String getMessage() {
		String text;
		try {
			text = errorCode.getMessage();
		} catch (MissingResourceException e) {
			text = '[' + errorCode.getCode() + "] " + errorCode.getValue();
		}
		if (detailMessage != null && detailMessage.length() > 0) {
			return text + ": " + detailMessage;
		}
		return text;
	}
}
