/*
 * Models an EBICS return code as a six-digit value plus a bit set of the protocol versions in
 * which it applies. Each declared constant registers itself in instances and records its symbolic
 * name in namesByCode. Because equals matches on value and overlapping bits, a code parsed for one
 * version finds the constant that covers it. withLevel and endElement use this registry to move
 * between per-version constants. getBundleKey builds the resource key for getMessage from the
 * value and version range, and throwOnError maps error codes to exception types.
 */
package de.garvovio.ebics;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import org.xml.sax.SAXException;

/**
 * Wrapper for return codes.
 */
public class ReturnCodeElement extends TextValue implements Cloneable, ReturnCode {

	static private final long serialVersionUID = 1L;
	
	/**
	 * Keys are the declared constants; lookups match by value and overlapping version bits, so an
	 * element parsed for any covered version finds its symbolic name here.
	 */
	static private final Map<ReturnCodeElement, String> namesByCode = new HashMap<ReturnCodeElement, String>();
	/**
	 * Filled by the versioned constructor; withLevel and endElement query it to find the declared
	 * constant for a value and a version.
	 */
	static private final Map<ReturnCodeElement, ReturnCodeElement> instances
		= new ConcurrentHashMap<ReturnCodeElement, ReturnCodeElement>();
	
	/**
	 * Bit positions of the first and the last supported version.
	 */
	static private final int minBit = EbicsVersion.VERSION_H002.getNumber();
	static private final int maxBit = EbicsVersion.VERSION_H005.getNumber();

	/**
	 * The constants must stay below the two maps and minBit/maxBit, because their constructors
	 * read and fill those static fields during class initialization.
	 */
	static public final ReturnCodeElement OK						= new ReturnCodeElement("000000", "EBICS_OK", null, null);

	static public final ReturnCodeElement DOWNLOAD_POSTPROCESS_DONE			= new ReturnCodeElement("011000", "EBICS_DOWNLOAD_POSTPROCESS_DONE", null, null);
	static public final ReturnCodeElement DOWNLOAD_POSTPROCESS_SKIPPED     	= new ReturnCodeElement("011001", "EBICS_DOWNLOAD_POSTPROCESS_SKIPPED", null, null);
	static public final ReturnCodeElement TX_SEGMENT_NUMBER_UNDERRUN		= new ReturnCodeElement("011101", "EBICS_TX_SEGMENT_NUMBER_UNDERRUN", null, null);

	static public final ReturnCodeElement ORDER_PARAMS_IGNORED				= new ReturnCodeElement("031001", "EBICS_ORDER_PARAMS_IGNORED", null, null);

	static public final ReturnCodeElement AUTHENTICATION_FAILED				= new ReturnCodeElement("061001", "EBICS_AUTHENTICATION_FAILED", null, null);
	static public final ReturnCodeElement INVALID_REQUEST					= new ReturnCodeElement("061002", "EBICS_INVALID_REQUEST", null, null);
	static public final ReturnCodeElement INTERNAL_ERROR					= new ReturnCodeElement("061099", "EBICS_INTERNAL_ERROR", null, null);
	static public final ReturnCodeElement TX_RECOVERY_SYNC					= new ReturnCodeElement("061101", "EBICS_TX_RECOVERY_SYNC", null, null);

	static public final ReturnCodeElement INVALID_USER_OR_USER_STATE		= new ReturnCodeElement("091002", "EBICS_INVALID_USER_OR_USER_STATE", null, null);
	static public final ReturnCodeElement USER_UNKNOWN						= new ReturnCodeElement("091003", "EBICS_USER_UNKNOWN", null, null);
	static public final ReturnCodeElement INVALID_USER_STATE				= new ReturnCodeElement("091004", "EBICS_INVALID_USER_STATE", null, null);
	/**
	 * This code and INVALID_ORDER_IDENTIFIER share 091005 but have disjoint version ranges, so
	 * they are not equal, both are registered, and the version decides which one matches.
	 */
	static public final ReturnCodeElement INVALID_ORDER_TYPE				= new ReturnCodeElement("091005", "EBICS_INVALID_ORDER_TYPE",					EbicsVersion.VERSION_H003, EbicsVersion.VERSION_H004);
	static public final ReturnCodeElement INVALID_ORDER_IDENTIFIER			= new ReturnCodeElement("091005", "EBICS_INVALID_ORDER_IDENTIFIER",				EbicsVersion.VERSION_H005, null);
	static public final ReturnCodeElement UNSUPPORTED_ORDER_TYPE			= new ReturnCodeElement("091006", "EBICS_UNSUPPORTED_ORDER_TYPE",				EbicsVersion.VERSION_H003, EbicsVersion.VERSION_H004);
	static public final ReturnCodeElement UNSUPPORTED_ORDER_IDENTIFIER		= new ReturnCodeElement("091006", "EBICS_UNSUPPORTED_ORDER_IDENTIFIER",			EbicsVersion.VERSION_H005, null);
	static public final ReturnCodeElement DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED	= new ReturnCodeElement("091007", "EBICS_DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED", null, null);
	static public final ReturnCodeElement BANK_PUBKEY_UPDATE_REQUIRED		= new ReturnCodeElement("091008", "EBICS_BANK_PUBKEY_UPDATE_REQUIRED", null, null);
	static public final ReturnCodeElement SEGMENT_SIZE_EXCEEDED				= new ReturnCodeElement("091009", "EBICS_SEGMENT_SIZE_EXCEEDED", null, null);
	static public final ReturnCodeElement INVALID_XML						= new ReturnCodeElement("091010", "EBICS_INVALID_XML", null, null);
	static public final ReturnCodeElement INVALID_HOSTID					= new ReturnCodeElement("091011", "EBICS_INVALID_HOSTID", null, null);
	static public final ReturnCodeElement TX_UNKNOWN_TXID					= new ReturnCodeElement("091101", "EBICS_TX_UNKNOWN_TXID", null, null);
	static public final ReturnCodeElement TX_ABORT							= new ReturnCodeElement("091102", "EBICS_TX_ABORT", null, null);
	static public final ReturnCodeElement TX_MESSAGE_REPLAY					= new ReturnCodeElement("091103", "EBICS_TX_MESSAGE_REPLAY", null, null);
	static public final ReturnCodeElement TX_SEGMENT_NUMBER_EXCEEDED		= new ReturnCodeElement("091104", "EBICS_TX_SEGMENT_NUMBER_EXCEEDED", null, null);
	static public final ReturnCodeElement INVALID_ORDER_PARAMS				= new ReturnCodeElement("091112", "EBICS_INVALID_ORDER_PARAMS", null, null);
	static public final ReturnCodeElement INVALID_REQUEST_CONTENT			= new ReturnCodeElement("091113", "EBICS_INVALID_REQUEST_CONTENT", null, null);
	static public final ReturnCodeElement MAX_ORDER_DATA_SIZE_EXCEEDED		= new ReturnCodeElement("091117", "EBICS_MAX_ORDER_DATA_SIZE_EXCEEDED", null, null);
	static public final ReturnCodeElement MAX_SEGMENTS_EXCEEDED				= new ReturnCodeElement("091118", "EBICS_MAX_SEGMENTS_EXCEEDED", null, null);
	static public final ReturnCodeElement MAX_TRANSACTIONS_EXCEEDED			= new ReturnCodeElement("091119", "EBICS_MAX_TRANSACTIONS_EXCEEDED", null, null);
	static public final ReturnCodeElement PARTNER_ID_MISMATCH				= new ReturnCodeElement("091120", "EBICS_PARTNER_ID_MISMATCH", null, null);
	static public final ReturnCodeElement INCOMPATIBLE_ORDER_ATTRIBUTE		= new ReturnCodeElement("091121", "EBICS_INCOMPATIBLE_ORDER_ATTRIBUTE", null, null);
	static public final ReturnCodeElement ORDER_ALREADY_EXISTS				= new ReturnCodeElement("091122", "EBICS_ORDER_ALREADY_EXISTS", null, null);

	/**
	 * Bit n is set when the code applies to the version whose number is n.
	 */
	int bits;
	
	/**
	 * Covers only version v; endElement later widens bits to the range of a matching registered
	 * constant.
	 */
	public ReturnCodeElement(EbicsVersion v) {
		bits = 1 << v.getNumber();
	}
	
	/**
	 * @param start null for: H002
	 * @param end null for: H005
	 */
	ReturnCodeElement(String code, EbicsVersion start, EbicsVersion end) {
		super(code);
		int b = (start == null) ? minBit : start.getNumber();
		int e = (end == null) ? maxBit : end.getNumber();
		int x = 0;
		// Sets every bit from b to e inclusive; e.g. b 3 and e 4 give 8 | 16 = 24.
		while (b <= e) {
			x |= 1 << b++;
		}
		bits = x;
		// The element maps to itself so that a probe with the same value and an overlapping bit
		// returns the registered constant.
		instances.put(this, this);
	}
	
	@Override
	public String name() {
		return "ReturnCode";
	}
	
	
	/**
	 * Codes starting with 00, 01 or 03 and TX_RECOVERY_SYNC return normally. Every other code
	 * throws: a dedicated exception for each code listed below and a plain EbicsException
	 * otherwise, carrying returnTxt as its detail message.
	 */
	public void throwOnError(LocalizedText returnTxt) throws EbicsException {
		if (value.startsWith("00") || value.startsWith("01") || value.startsWith("03"))
			return;
		// These comparisons go through equals, so a code parsed for any version in a constant's
		// range matches that constant.
		if (this.equals(TX_RECOVERY_SYNC)) {
			return;
		}
		EbicsException ex;
		if (this.equals(AUTHENTICATION_FAILED)) {
			ex = new VersionOrderData();
		} else if (this.equals(BANK_PUBKEY_UPDATE_REQUIRED)) {
			ex = new BankDataRequest();
		} else if (this.equals(INTERNAL_ERROR)) {
			ex = new InternalErrorException("");
		} else if (this.equals(INVALID_USER_OR_USER_STATE)) {
			ex = new InvalidUserException();
		} else if (this.equals(INVALID_REQUEST)) {
			ex = new EbicsProtocolException();
		} else if (this.equals(INVALID_REQUEST_CONTENT)) {
			ex = new InvalidRequestContentException();
		} else if (this.equals(TX_MESSAGE_REPLAY)) {
			ex = new MessageReplayException();
		} else if (this.equals(TX_UNKNOWN_TXID)) {
			ex = new BaseEbicsException();
		} else if (this.equals(TX_SEGMENT_NUMBER_EXCEEDED)) {
			ex = new SegmentNumberExceededException();
		} else if (this.equals(TX_ABORT)) {
			ex = new TransactionAbortException();
		} else if (this.equals(INVALID_ORDER_TYPE) || this.equals(INVALID_ORDER_IDENTIFIER)) {
			ex = new InvalidOrderTypeException(this, "");
		} else if (this.equals(UNSUPPORTED_ORDER_TYPE) || this.equals(UNSUPPORTED_ORDER_IDENTIFIER)) {
			ex = new UnsupportedOrderException(this);
		} else if (this.equals(PARTNER_ID_MISMATCH)) {
			ex = new PartnerIdMismatchException();
		} else if (this.equals(INVALID_HOSTID)) {
			ex = new InvalidHostIdException();
		} else {
			ex = new EbicsException(this);
		}
		ex.setDetailMessage(returnTxt.getValue());
		throw ex;
	}
	

	
	ReturnCodeElement(String code, String key, EbicsVersion start, EbicsVersion end) {
		this(code, start, end);
		// put returns the name already stored for an equal key, so declaring one value twice with
		// overlapping version ranges but different names fails during class initialization.
		String x = namesByCode.put(this, key);
		if (x != null && !x.equals(key)) {
			throw new RuntimeException("Different key='" + key + "' added for value='" + code + "'");
		}
	}


	
	/**
	 * Return the symbolic name of the code, e.g. "EBICS_INTERNAL_ERROR".
	 */
	public String getCode() {
		return namesByCode.get(this);
	}
	
	
	/**
	 * Two ReturnCodeElements are equal, if their value matches and
	 * their bits overlap.
	 * The bits represent the versions, for which this error code is valid.
	 * E.g. v003v004 is equal to v003.
	 */
	@Override
	public boolean equals(Object obj) {
		// Exact class comparison, so an instance of a subclass is never equal to a plain
		// ReturnCodeElement.
		if (obj == null || !obj.getClass().equals(getClass())) {
			return false;
		}
		ReturnCodeElement x = (ReturnCodeElement)obj;
		return x.value.equals(value) && (x.bits & bits) != 0;
	}
	
	
	/**
	 * Returns this when v is null or already covered. Otherwise it probes instances with a copy
	 * narrowed to v's bit and returns the constant registered for that version, or this if there
	 * is none. E.g. INVALID_ORDER_TYPE.withLevel(VERSION_H005) returns INVALID_ORDER_IDENTIFIER.
	 */
	public ReturnCodeElement withLevel(EbicsVersion v) {
		if (v == null) {
			return this;
		}
		int x = 1 << v.getNumber();
		if ((bits & x) != 0) {
			return this;
		}
		ReturnCodeElement r = copy();
		r.bits = x;
		ReturnCodeElement y = instances.get(r);
		return (y == null) ? this : y;
	}
	
	
	/**
	 * Shallow copy through Object.clone, which is allowed because the class implements Cloneable;
	 * the catch only turns the checked exception into an unchecked one.
	 */
	protected ReturnCodeElement copy() {
		try {
			return (ReturnCodeElement)super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException("We are cloneable", e);
		}
	}


	/**
	 * Bits are left out because equal elements may carry different bits; hashing the class and
	 * value only keeps equal elements in the same bucket.
	 */
	@Override
	public int hashCode() {
		return getClass().hashCode() ^ value.hashCode();
	}
	
	
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		value = ((TextParser)parser).getCondensed();
		int n = 0;
		if (value.length() == 6)
			while (n < 6 && Character.isDigit(value.charAt(n++)))
				;
		if (n != 6) {
			throw new SAXException("ReturnCode must be 6 digits");
		}
		// If a registered constant with this value overlaps the current bits, this element takes
		// over its full range, so getCode and getBundleKey give the same result as for that
		// constant; unknown codes keep their bits.
		ReturnCodeElement e = instances.get(this);
		if (e != null) {
			this.bits = e.bits;
		}
	}

	
	public String getMessage() {
		return getMessage(Locale.getDefault());
	}
	
	
	 
	public String getMessage(Locale locale) {
		// The bundle is looked up under LocalizedText's class name; a missing key falls back to
		// "[name] value", where the name is null for unregistered codes.
		ResourceBundle b = ResourceBundle.getBundle(LocalizedText.class.getName(), locale);
		try {
			return b.getString(getBundleKey());
		} catch (MissingResourceException e) {
			return '[' + getCode() + "] " + getValue();
		}
	}
	

	/**
	 * Read-only view over the static name map, containing every constant declared with a symbolic
	 * name.
	 */
	static public Collection<ReturnCodeElement> allCodes() {
		return Collections.unmodifiableCollection(namesByCode.keySet());
	}
	

	/**
	 * A code valid in every version, i.e. with the same bits as OK, uses its bare value as the
	 * key; otherwise an underscore and the version bounds are appended.
	 */
	protected String getBundleKey() {
		if (bits == OK.bits) {
			return value;
		}
		StringBuilder b = new StringBuilder(10);
		b.append(value) 	.append('_');
		// min and max are the lowest and highest set bits, i.e. the first and last covered version
		// numbers.
		int min = Integer.numberOfTrailingZeros(bits);
		int max = 31 - Integer.numberOfLeadingZeros(bits); 
		// A single version strictly between minBit and maxBit gives value_n. Otherwise a range is
		// written with open ends left empty: a code from minBit to n gives value_-n, and one from
		// n to maxBit gives value_n-.
		if (min == max && min != minBit && max != maxBit) {
			// specific error
			b.append(min);
		} else {
			// range
			if (min > minBit) {
				b.append(min);
			}
			b.append('-');
			if (max < maxBit) {
				b.append(max);
			}
		}
		return b.toString();
	}
	
	
	/**
	 * Delegates to copy, so callers of clone get the unchecked path.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return copy();
	}
	
}
