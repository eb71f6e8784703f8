/*
 * Declares the business return codes a response body can carry, each a constant with six digits, a
 * symbolic name and two version bounds, and turns a code into an exception. A parsed code is built
 * through the version constructor, and throwIfError then compares it with these constants and
 * throws the exception type that stands for it, or a plain EbicsException that carries the code.
 * Two pairs of constants share their digits, 090003 and 091115, and differ only by the version
 * bounds passed as the last two constructor arguments. Success is decided by the first two digits
 * before any comparison takes place.
 */
package de.garvovio.ebics;

/**
 * The business return code of a response body. It never equals a technical code of the header
 * with the same digits, since equality needs the same class.
 */
public class ReturnCodeElementBody extends ReturnCodeElement {

	static private final long serialVersionUID = 1L;

	/**
	 * OK has the same digits as the header's OK but is of this class, so it never equals it.
	 * throwIfError returns for it through the 00 prefix.
	 */
	static public final ReturnCodeElementBody OK							= new ReturnCodeElementBody("000000", "EBICS_OK", null, null);
	static public final ReturnCodeElementBody NO_ONLINE_CHECKS				= new ReturnCodeElementBody("011301", "EBICS_NO_ONLINE_CHECKS", null, null);

	/**
	 * Same value as AUTHORISATION_ORDER_IDENTIFIER_FAILED with a disjoint range.
	 */
	static public final ReturnCodeElementBody AUTHORISATION_ORDER_TYPE_FAILED	= new ReturnCodeElementBody("090003", "EBICS_AUTHORISATION_ORDER_TYPE_FAILED",	null, EbicsVersion.VERSION_H004);
	static public final ReturnCodeElementBody AUTHORISATION_ORDER_IDENTIFIER_FAILED = new ReturnCodeElementBody("090003", "EBICS_AUTHORISATION_ORDER_IDENTIFIER_FAILED", EbicsVersion.VERSION_H005, null);
	static public final ReturnCodeElementBody INVALID_ORDER_DATA_FORMAT		= new ReturnCodeElementBody("090004", "EBICS_INVALID_ORDER_DATA_FORMAT", null, null);
	static public final ReturnCodeElementBody NO_DOWNLOAD_DATA_AVAILABLE	= new ReturnCodeElementBody("090005", "EBICS_NO_DOWNLOAD_DATA_AVAILABLE", null, null);
	static public final ReturnCodeElementBody UNSUPPORTED_REQUEST_FOR_ORDER_INSTANCE = new ReturnCodeElementBody("090006", "EBICS_UNSUPPORTED_REQUEST_FOR_ORDER_INSTANCE", null, null);
	/**
	 * The business variant of the technical DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED.
	 */
	static public final ReturnCodeElementBody DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED2 = new ReturnCodeElementBody("091007", "EBICS_DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED", null, null);
	static public final ReturnCodeElementBody RECOVERY_NOT_SUPPORTED		= new ReturnCodeElementBody("091105", "EBICS_RECOVERY_NOT_SUPPORTED", null, null);
	static public final ReturnCodeElementBody INVALID_SIGNATURE_FILE_FORMAT	= new ReturnCodeElementBody("091111", "EBICS_INVALID_SIGNATURE_FILE_FORMAT", null, null);
	static public final ReturnCodeElementBody ORDERID_UNKNOWN				= new ReturnCodeElementBody("091114", "EBICS_ORDERID_UNKNOWN", null, null);
	/**
	 * Same value as ORDERID_ALREADY_FINAL with a disjoint range.
	 */
	static public final ReturnCodeElementBody ORDERID_ALREADY_EXISTS		= new ReturnCodeElementBody("091115", "EBICS_ORDERID_ALREADY_EXISTS", null, EbicsVersion.VERSION_H004);
	/**
	 * This is the H005 name for 091115. Neither this name nor ORDERID_ALREADY_EXISTS has a branch
	 * in throwIfError, so both end as a plain EbicsException.
	 */
	static public final ReturnCodeElementBody ORDERID_ALREADY_FINAL			= new ReturnCodeElementBody("091115", "EBICS_ORDERID_ALREADY_FINAL", EbicsVersion.VERSION_H005, null);
	static public final ReturnCodeElementBody PROCESSING_ERROR				= new ReturnCodeElementBody("091116", "EBICS_PROCESSING_ERROR", null, null);
	static public final ReturnCodeElementBody KEYMGMT_UNSUPPORTED_VERSION_SIGNATURE		= new ReturnCodeElementBody("091201", "EBICS_KEYMGMT_UNSUPPORTED_VERSION_SIGNATURE", null, null);
	static public final ReturnCodeElementBody KEYMGMT_UNSUPPORTED_VERSION_AUTHENTICATION	= new ReturnCodeElementBody("091202", "EBICS_KEYMGMT_UNSUPPORTED_VERSION_AUTHENTICATION", null, null);
	static public final ReturnCodeElementBody KEYMGMT_UNSUPPORTED_VERSION_ENCRYPTION	= new ReturnCodeElementBody("091203", "EBICS_KEYMGMT_UNSUPPORTED_VERSION_ENCRYPTION", null, null);
	static public final ReturnCodeElementBody KEYLENGTH_ERROR_SIGNATURE		= new ReturnCodeElementBody("091204", "EBICS_KEYMGMT_KEYLENGTH_ERROR_SIGNATURE", null, null);
	static public final ReturnCodeElementBody KEYLENGTH_ERROR_AUTHENTICATION = new ReturnCodeElementBody("091205", "EBICS_KEYMGMT_KEYLENGTH_ERROR_AUTHENTICATION", null, null);
	static public final ReturnCodeElementBody KEYLENGTH_ERROR_ENCRYPTION	= new ReturnCodeElementBody("091206", "EBICS_KEYMGMT_KEYLENGTH_ERROR_ENCRYPTION", null, null);
	static public final ReturnCodeElementBody SIGNATURE_VERIFICATION_FAILED	= new ReturnCodeElementBody("091301", "EBICS_SIGNATURE_VERIFICATION_FAILED", null, null);
	static public final ReturnCodeElementBody ACCOUNT_AUTHORISATION_FAILED	= new ReturnCodeElementBody("091302", "EBICS_ACCOUNT_AUTHORISATION_FAILED", null, null);
	static public final ReturnCodeElementBody AMOUNT_CHECK_FAILED			= new ReturnCodeElementBody("091303", "EBICS_AMOUNT_CHECK_FAILED", null, null);
	static public final ReturnCodeElementBody SIGNER_UNKNOWN				= new ReturnCodeElementBody("091304", "EBICS_SIGNER_UNKNOWN", null, null);
	static public final ReturnCodeElementBody INVALID_SIGNER_STATE			= new ReturnCodeElementBody("091305", "EBICS_INVALID_SIGNER_STATE", null, null);
	static public final ReturnCodeElementBody DUPLICATE_SIGNATURE			= new ReturnCodeElementBody("091306", "EBICS_DUPLICATE_SIGNATURE", null, null);

	/**
	 * Sets only the bit of v, for parsing.
	 */
	public ReturnCodeElementBody(EbicsVersion v) {
		super(v);
	}

	/**
	 * The constructor is package-private, so code outside this package can only get instances from
	 * the constants or from the version constructor used in parsing.
	 */
	ReturnCodeElementBody(String code, String key, EbicsVersion start, EbicsVersion end) {
		super(code, key, start, end);
	}

	/**
	 * Codes starting with 00, 01 or 03 return normally; any other code is thrown as the
	 * exception that stands for it, or as a plain {@link EbicsException}.
	 */
	public void throwIfError() throws EbicsException {
		// Only the first two digits decide success here. For example, 011301 (NO_ONLINE_CHECKS)
		// starts with 01 and returns, while 091114 starts with 09 and goes on to the lookup below.
		if (value.startsWith("00") || value.startsWith("01") || value.startsWith("03")) {
			return;
		}
		// Every branch assigns ex and a single throw follows, so giving a code its own exception
		// means adding a branch before the final else.
		EbicsException ex;
		// The branches match with equals against the constants, so a code built by the parser
		// finds its exception only when equals accepts it against one of these instances.
		if (this.equals(NO_DOWNLOAD_DATA_AVAILABLE)) {
			ex = new NoDataException();
		} else if (this.equals(ORDERID_UNKNOWN)) {
			ex = new OrderIdUnknownException();
		} else if (this.equals(PROCESSING_ERROR)) {
			ex = new ProcessingErrorException();
		} else if (this.equals(INVALID_SIGNATURE_FILE_FORMAT)) {
			ex = new InvalidSignatureFileFormatException();
		} else if (this.equals(SIGNATURE_VERIFICATION_FAILED)) {
			ex = new SignatureVerificationException();
		} else if (this.equals(DUPLICATE_SIGNATURE)) {
			ex = new DuplicateSignatureException();
		} else if (this.equals(AUTHORISATION_ORDER_TYPE_FAILED) || this.equals(AUTHORISATION_ORDER_IDENTIFIER_FAILED)) {
			ex = new EbicsFetchResponseException(this);
		} else if (this.equals(ACCOUNT_AUTHORISATION_FAILED)) {
			ex = new AccountAuthorisationException();
		} else if (this.equals(AMOUNT_CHECK_FAILED)) {
			ex = new AmountCheckException();
		} else if (this.equals(KEYLENGTH_ERROR_SIGNATURE)) {
			ex = new SignatureKeyLengthException();
		} else if (this.equals(KEYLENGTH_ERROR_AUTHENTICATION)) {
			ex = new AuthenticationKeyLengthException();
		} else if (this.equals(KEYLENGTH_ERROR_ENCRYPTION)) {
			ex = new EncryptionKeyLengthException();
		} else if (this.equals(KEYMGMT_UNSUPPORTED_VERSION_AUTHENTICATION)) {
			ex = new AuthenticationVersionException();
		} else if (this.equals(KEYMGMT_UNSUPPORTED_VERSION_ENCRYPTION)) {
			ex = new EncryptionVersionException();
		} else {
			// Codes with no branch of their own end here as a plain EbicsException that carries
			// the code, for example 091304 (SIGNER_UNKNOWN), 091105 (RECOVERY_NOT_SUPPORTED) or
			// 091201 (KEYMGMT_UNSUPPORTED_VERSION_SIGNATURE).
			ex = new EbicsException(this);
		}
		throw ex;
	}
}
