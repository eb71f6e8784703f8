/*
 * Defines a fixed set of status messages, each identified by a numeric code and sub-code, that map
 * to EBICS return codes and to localized text. Each constant registers itself by its packed hash
 * in a shared map. Deserialization uses that map to swap a received copy for the matching
 * constant, and callers use it to enumerate all messages. The return code to report depends on the
 * protocol version: a message can carry an alternative code used for versions up to a given
 * number, and otherwise its default code applies. Message text comes from a resource bundle keyed
 * by the code pair.
 */
package de.garvovio.bankrechner;

import de.garvovio.ebics.EbicsReturnCode;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.ReturnCode;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class BcsMessage implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Must be declared before the constants below, because static initializers run in textual
	 * order and the map has to exist when each constant's constructor registers itself. Keyed by
	 * hashCode(), the packed code pair.
	 */
	private static HashMap<Integer, BcsMessage> INSTANCES = new HashMap<Integer, BcsMessage>();
	
	public static final BcsMessage OK = new BcsMessage(1, 0, ReturnCode.OK);
	public static final BcsMessage UNKNOWN_USER = new BcsMessage(2, 0, ReturnCode.INVALID_USER_OR_USER_STATE);
	public static final BcsMessage INVALID_PASSWORD = new BcsMessage(3, 0, ReturnCode.INTERNAL_ERROR);
	public static final BcsMessage USER_LOCKED = new BcsMessage(5, 0, ReturnCode.INVALID_USER_OR_USER_STATE);
	public static final BcsMessage INVALID_ORDERTYPE = new BcsMessage(7, 0, ReturnCode.INVALID_ORDER_TYPE);
	/**
	 * Several constants share a code and differ only in sub-code, e.g. 7/0, 7/1 and 7/2, so the
	 * pair, not the code alone, must be unique.
	 */
	public static final BcsMessage UNSUPPORTED_COMPRESSION = new BcsMessage(7, 1, ReturnCode.INCOMPATIBLE_ORDER_ATTRIBUTE);
	public static final BcsMessage UNSUPPORTED_ENCRYPTION = new BcsMessage(7, 2, ReturnCode.INCOMPATIBLE_ORDER_ATTRIBUTE);
	public static final BcsMessage NO_DATA_YET_AVAILABLE = new BcsMessage(13, 0, EbicsReturnCode.NO_DOWNLOAD_DATA_AVAILABLE);
	public static final BcsMessage NO_PERMISSION_FOR_ORDERTYPE = new BcsMessage(15, 0, EbicsReturnCode.AUTHORISATION_ORDER_TYPE_FAILED);
	public static final BcsMessage FORM_ERROR = new BcsMessage(16, 0, ReturnCode.INVALID_REQUEST);
	public static final BcsMessage NEW_PASSWORD_REQUIRED = new BcsMessage(16, 1, ReturnCode.INTERNAL_ERROR);
	public static final BcsMessage WRONG_LENGTH_OF_EU_KEY = new BcsMessage(16, 2, EbicsReturnCode.KEYLENGTH_ERROR_SIGNATURE);
	public static final BcsMessage INVALID_ORDER_DATA = new BcsMessage(16, 3, EbicsReturnCode.INVALID_ORDER_DATA_FORMAT);
	public static final BcsMessage NO_D_FILES_ALLOWED = new BcsMessage(16, 4, EbicsReturnCode.AUTHORISATION_ORDER_TYPE_FAILED);
	public static final BcsMessage NO_O_FILES_ALLOWED = new BcsMessage(16, 5, EbicsReturnCode.AUTHORISATION_ORDER_TYPE_FAILED);
	public static final BcsMessage USER_NOW_LOCKED = new BcsMessage(17, 0, ReturnCode.INTERNAL_ERROR);
	public static final BcsMessage NO_DATA_AVAILABLE = new BcsMessage(24, 0, EbicsReturnCode.NO_DOWNLOAD_DATA_AVAILABLE);
	public static final BcsMessage UNKNOWN_ERROR = new BcsMessage(26, 0, ReturnCode.INTERNAL_ERROR);
	public static final BcsMessage ORDER_ALREADY_SENT = new BcsMessage(26, 1, EbicsReturnCode.ORDERID_ALREADY_EXISTS);
	public static final BcsMessage WRONG_SIGNATURE = new BcsMessage(26, 2, EbicsReturnCode.SIGNATURE_VERIFICATION_FAILED);
	public static final BcsMessage ORDER_NOT_WAITING_FOR_DS = new BcsMessage(26, 3, ReturnCode.DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED);
	public static final BcsMessage ENCRYPTION_VERSION_NOT_SUPPORTED = new BcsMessage(26, 4, EbicsReturnCode.KEYMGMT_UNSUPPORTED_VERSION_ENCRYPTION);
	public static final BcsMessage AUTHENTICATION_VERSION_NOT_SUPPORTED = new BcsMessage(26, 5, EbicsReturnCode.KEYMGMT_UNSUPPORTED_VERSION_AUTHENTICATION);
	public static final BcsMessage ENCRYPTION_KEYLENGTH_ERROR = new BcsMessage(26, 6, EbicsReturnCode.KEYLENGTH_ERROR_ENCRYPTION);
	public static final BcsMessage AUTHENTICATION_KEYLENGTH_ERROR = new BcsMessage(26, 7, EbicsReturnCode.KEYLENGTH_ERROR_AUTHENTICATION);
	public static final BcsMessage IDENTICAL_SIGNATURE_ERROR = new BcsMessage(26, 8, EbicsReturnCode.DUPLICATE_SIGNATURE);
	public static final BcsMessage ACCOUNT_AUTHORISATION_FAILED = new BcsMessage(26, 9, EbicsReturnCode.ACCOUNT_AUTHORISATION_FAILED);
	public static final BcsMessage AMOUNT_CHECK_FAILED = new BcsMessage(26, 10, EbicsReturnCode.AMOUNT_CHECK_FAILED);
	public static final BcsMessage INVALID_SIGNER_STATE = new BcsMessage(26, 11, EbicsReturnCode.INVALID_SIGNER_STATE);
	public static final BcsMessage ORDER_NOT_WAITING_FOR_SIGNATURES = new BcsMessage(26, 12, EbicsReturnCode.ORDERID_UNKNOWN);
	public static final BcsMessage ORDER_ALREADY_EXISTS = new BcsMessage(26, 13, ReturnCode.ORDER_ALREADY_EXISTS);
	public static final BcsMessage UNKNOWN_ERROR_RETRY = new BcsMessage(27, 0, ReturnCode.INTERNAL_ERROR);
	public static final BcsMessage COMMUNICATION_ABORT = new BcsMessage(29, 0, ReturnCode.INTERNAL_ERROR);
	public static final BcsMessage NEW_BPD_AVAILABLE = new BcsMessage(50, 0, ReturnCode.INTERNAL_ERROR);
	public static final BcsMessage BANK_KEY_OUT_OF_DATE = new BcsMessage(51, 0, ReturnCode.BANK_PUBKEY_UPDATE_REQUIRED);
	public static final BcsMessage EU_VERSION_NOT_SUPPORTED = new BcsMessage(52, 1, EbicsReturnCode.KEYMGMT_UNSUPPORTED_VERSION_SIGNATURE);
	public static final BcsMessage USER_EU_NOT_ALLOWED = new BcsMessage(55, 0, EbicsReturnCode.INVALID_SIGNER_STATE);
	public static final BcsMessage ENCRYPTION_KEY_NOT_READY = new BcsMessage(56, 0, ReturnCode.INVALID_USER_OR_USER_STATE);
	public static final BcsMessage UNSUPPORTED_ENCRYPTION_VERSION = new BcsMessage(66, 0, EbicsReturnCode.KEYMGMT_UNSUPPORTED_VERSION_ENCRYPTION);
	public static final BcsMessage INVALID_TIMESTAMP = new BcsMessage(67, 0, ReturnCode.TX_MESSAGE_REPLAY);
	
	private String key;
	private final int code, subCode;

	/**
	 * Transient, so a deserialized copy has no return codes; readResolve replaces it with the
	 * registered constant, which does.
	 */
	private transient ReturnCode returnCode;
	private transient OlderReturnCode olderCode;

	static
	{
		// Runs after all constants are built. Both file-permission messages report
		// INCOMPATIBLE_ORDER_ATTRIBUTE for H004 and any lower-numbered version instead of their
		// default code.
		NO_D_FILES_ALLOWED.olderCode = NO_O_FILES_ALLOWED.olderCode = 
			new OlderReturnCode(EbicsVersion.VERSION_H004, ReturnCode.INCOMPATIBLE_ORDER_ATTRIBUTE);
	}

	private BcsMessage(int code, int subCode, ReturnCode returnCode)
	{
		// Builds the bundle key: sub-code 0 gives the plain code, otherwise code and sub-code are
		// joined by an underscore, e.g. (16, 3) becomes "16_3".
		if (subCode == 0)
			key = String.valueOf(code);
		else
			key = String.valueOf(code) + "_" + String.valueOf(subCode);
		this.code = code;
		this.subCode = subCode;
		this.returnCode = returnCode;
		
		// Registers under the packed pair. A duplicate pair would replace the earlier entry and
		// trips the assert only when assertions are enabled.
		final BcsMessage old = INSTANCES.put(hashCode(), this);
		assert old == null;
	}

	public int getCode()
	{
		return code;
	}

	public boolean isError()
	{
		// Compares codes only, so codes 1 and 50 count as non-errors whatever their sub-code.
		return code != OK.code && code != NEW_BPD_AVAILABLE.code;
	}

	public ReturnCode getDefaultReturnCode()
	{
		return returnCode;
	}

	public ReturnCode getReturnCode(EbicsVersion version)
	{
		if (this.olderCode != null)
		{
			final short v = version.getNumber();
			// Uses the alternative code when the requested version's number is at or below the
			// stored one; a newer version gets the default. Only messages given an alternative in
			// the static block take this path.
			if (this.olderCode.version >= v)
				return this.olderCode.returnCode;
		}
		
		return this.returnCode;
	}
	
	public String getMessage(Locale locale)
	{
		// Looks up the bundle on every call; a key absent from the bundle makes getString throw
		// MissingResourceException.
		return ResourceBundle.getBundle("de.garvovio.bankrechner.BcsMessage", locale).getString(key);
	}

	public int getSubCode()
	{
		return subCode;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof BcsMessage))
			return false;
		BcsMessage b = (BcsMessage) obj;
		// Identity is the code pair alone, consistent with hashCode; the key is derived from the
		// pair and the return codes are fixed per constant.
		return b.code == code && b.subCode == subCode;
	}
	
	@Override
	public int hashCode()
	{
		// Packs code into the upper bits and subCode into the lower 16, e.g. (26, 13) gives 26 ×
		// 65536 + 13 = 1703949. Pairs stay distinct while subCode is between 0 and 65535.
		return (code << 16) | subCode;
	}
	
	static private class OlderReturnCode implements Serializable
	{
		private static final long serialVersionUID = 1L;
		
		private final short version;
		private final ReturnCode returnCode;
		
		OlderReturnCode(EbicsVersion version, ReturnCode returnCode)
		{
			this.version = version.getNumber();
			this.returnCode = returnCode;
		}
	}

	private Object readResolve()
	{
		// Replaces each deserialized object with the registered constant of the same pair, which
		// restores the transient return codes and keeps one instance per pair. A pair not
		// registered in this runtime becomes UNKNOWN_ERROR.
		Object obj = INSTANCES.get(hashCode());
		if (obj == null)
			return UNKNOWN_ERROR;
		else
			return obj;
	}

	public static Collection<BcsMessage> getInstances()
	{
		// Returns the map's live values view, in no particular order.
		return INSTANCES.values();
	}
	
	@Override
	public String toString()
	{
		return getMessage(Locale.getDefault());
	}
}
