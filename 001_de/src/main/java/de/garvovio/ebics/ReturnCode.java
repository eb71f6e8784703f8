package de.garvovio.ebics;

import java.util.Locale;

/**
 * An EBICS return code. {@link ReturnCodeElement} (technical codes of the header) and
 * {@link ReturnCodeElementBody} (business codes of the body) implement it; the constants here
 * are the technical codes that the callers name.
 */
public interface ReturnCode {

	ReturnCodeElement OK = ReturnCodeElement.OK;
	ReturnCodeElement AUTHENTICATION_FAILED = ReturnCodeElement.AUTHENTICATION_FAILED;
	ReturnCodeElement INVALID_REQUEST = ReturnCodeElement.INVALID_REQUEST;
	ReturnCodeElement INTERNAL_ERROR = ReturnCodeElement.INTERNAL_ERROR;
	ReturnCodeElement TX_RECOVERY_SYNC = ReturnCodeElement.TX_RECOVERY_SYNC;
	ReturnCodeElement INVALID_USER_OR_USER_STATE = ReturnCodeElement.INVALID_USER_OR_USER_STATE;
	ReturnCodeElement INVALID_ORDER_TYPE = ReturnCodeElement.INVALID_ORDER_TYPE;
	ReturnCodeElement DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED = ReturnCodeElement.DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED;
	ReturnCodeElement BANK_PUBKEY_UPDATE_REQUIRED = ReturnCodeElement.BANK_PUBKEY_UPDATE_REQUIRED;
	ReturnCodeElement TX_MESSAGE_REPLAY = ReturnCodeElement.TX_MESSAGE_REPLAY;
	ReturnCodeElement INCOMPATIBLE_ORDER_ATTRIBUTE = ReturnCodeElement.INCOMPATIBLE_ORDER_ATTRIBUTE;
	ReturnCodeElement ORDER_ALREADY_EXISTS = ReturnCodeElement.ORDER_ALREADY_EXISTS;

	/**
	 * The six digits, e.g. "091010".
	 */
	String getValue();

	/**
	 * The symbolic name, e.g. "EBICS_INVALID_XML".
	 */
	String getCode();

	String getMessage(Locale locale);
}
