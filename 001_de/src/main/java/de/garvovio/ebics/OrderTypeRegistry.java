/*
 * Builds one shared table that links each three-letter code to a service entry and answers lookups
 * in both directions. The constructor registers each row through the inherited registerMapping.
 * The static INSTANCE is the table that the static lookups read, and ORDER_TYPES and ORDER_CODES
 * expose read-only views of its two key sets. Names are turned into entries by parseBtfRequest and
 * back into names by formatBtfString.
 */
package de.garvovio.ebics;

import java.util.Collection;
import java.util.Collections;

public class OrderTypeRegistry extends OrderTypeMapping {
	/**
	 * Static fields initialise in textual order, so INSTANCE must be declared before the two views
	 * below read its maps.
	 */
	static private final OrderTypeRegistry INSTANCE = new OrderTypeRegistry();

	/**
	 * These are unmodifiable views over the live key sets of INSTANCE's maps; callers can read
	 * them but not change them through these views.
	 */
	public static final Collection<OrderType2> ORDER_TYPES = Collections.unmodifiableCollection(INSTANCE.primaryByType.keySet());

	public static final Collection<OrderType2> ORDER_CODES = Collections.unmodifiableCollection(INSTANCE.secondaryByType.keySet());

	/**
	 * Each row passes seven values, and the last one is the code; null is passed where a row has
	 * no value for a field. For example, the XCT row passes null for both the second and third
	 * values, while the AXZ row passes null only for the third.
	 */
	public OrderTypeRegistry() {
		registerMapping("SCT", "AT", "VOO", "pain.001", null, CODE_U, "CCT");
		registerMapping("SCT", "AT", "URG", "pain.001", null, CODE_U, "CCU");
		registerMapping("SCI", "AT", "VOO", "pain.001",null, CODE_U, "CIP");
		registerMapping("SDD", "AT", "COR", "pain.008",null, CODE_U, "CDD");
		registerMapping("SDD", "AT", "B2B", "pain.008",null, CODE_U, "CDB");
		registerMapping("XCT", null, null, "pain.001",null, CODE_U, "XCT");
		registerMapping("REP", "AT", "VOP", "pain.002","ZIP", CODE_D, "VPZ");
		registerMapping("SCT", "AT", "VOI", "pain.001",null, CODE_U, "CTV");
		registerMapping("SCI", "AT", "VOI", "pain.001",null, CODE_U, "CIV");
		registerMapping("XCT", "AT", null, "pain.001",null, CODE_U, "AXZ");
		registerMapping("REP", "AT", "XCT", "pain.002","ZIP", CODE_D, "AXS");
		registerMapping("RFT", "AT", null, "mt101",null, CODE_U, "RFT");
		registerMapping("REP", "SWF", "RFT", "pain.002","ZIP", CODE_D, "RTZ");
		registerMapping("EOP", "AT", null, "mt940",null, CODE_D, "STA");
		registerMapping("STM", "AT", null, "mt942",null, CODE_D, "VMK");
		registerMapping("EOP", "AT", null, "camt.053","ZIP", CODE_D, "C53");
		registerMapping("STM", "AT", null, "camt.054","ZIP", CODE_D, "C54");
		registerMapping("STM", "AT", "SCI", "camt.054","ZIP", CODE_D, "C5N");
		registerMapping("STM", "AT", null, "camt.052","ZIP", CODE_D, "C52");
		registerMapping("EOP", "AT", null, "pdf","ZIP", CODE_D, "BKA");
		registerMapping("REP", "BIL", null, "camt.086","ZIP", CODE_D, "C86");
		registerMapping("REP", "AT", "SCT", "pain.002","ZIP", CODE_D, "CRZ");
		registerMapping("REP", "AT", "SDD", "pain.002","ZIP", CODE_D, "CDZ");
		registerMapping("REP", "AT", "SCI", "pain.002","ZIP", CODE_D, "CIZ");
		registerMapping("REP", "AT", "URG", "pain.002","ZIP", CODE_D, "CUZ");
		registerMapping("OTH", "BIL", "DKI", "misc.",null, CODE_D, "DKI");
	}
	
	/**
	 * Looks the name up as a code in the secondary table of the shared INSTANCE and returns the
	 * formatted name, or null when the code is not registered.
	 */
	public String translateName(String name) {
		ServiceEntry entry = INSTANCE.getSecondaryMessage(new OrderType2(name));
		if (entry != null) {
			return formatBtfString(entry);
		} else {
			return null;
		}
	}

	public static String getCodeFromName(String name)
			throws IllegalArgumentException {
		// Both a null entry and an entry with no registered code lead to a null result.
		ServiceEntry entry = parseBtfRequest(name).toBlock();
		if (entry != null) {
			OrderType2 code = INSTANCE.getSecondaryType(entry);
			if (code != null) {
				return code.getValue();
			}
		}
		return null;
	}

	/**
	 * Works like getCodeFromName but resolves the entry through the primary table instead of the
	 * secondary one.
	 */
	public static String getCodeFromAltName(String name)
			throws IllegalArgumentException {
		ServiceEntry entry = parseBtfRequest(name).toBlock();
		if (entry != null) {
			OrderType2 code = INSTANCE.getPrimaryType(entry);
			if (code != null) {
				return code.getValue();
			}
		}
		return null;
	}

	public static String nameOfKey(OrderType2 key) {
		ServiceEntry entry = INSTANCE.getSecondaryMessage(key);
		if (entry != null) {
			return formatBtfString(entry);
		} else {
			return null;
		}
	}

	/**
	 * nameOfKey and nameOfCode read the secondary table, and the Alt variants below read the
	 * primary one; each returns null for an unregistered code.
	 */
	public static String nameOfCode(String code) {
		ServiceEntry entry = INSTANCE.getSecondaryMessage(new OrderType2(code));
		if (entry != null) {
			return formatBtfString(entry);
		} else {
			return null;
		}
	}

	public static String nameOfAltKey(OrderType2 key) {
		ServiceEntry entry = INSTANCE.getPrimaryMessage(key);
		if (entry != null) {
			return formatBtfString(entry);
		} else {
			return null;
		}
	}

	public static String nameOfAltCode(String code) {
		ServiceEntry entry = INSTANCE.getPrimaryMessage(new OrderType2(code));
		if (entry != null) {
			return formatBtfString(entry);
		} else {
			return null;
		}
	}
}
