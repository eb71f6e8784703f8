/*
 * Builds a fixed table of order-code registrations and offers lookups over it in both directions.
 * The static block creates one shared instance, whose constructor registers every entry through
 * the inherited registerMapping, and then publishes read-only views of the key sets of the two
 * inherited maps. All static methods and translateName query that shared instance rather than the
 * receiver, so results are the same whichever instance is used. Forward lookups take an order code
 * and return the string built by formatBtfString. Reverse lookups parse a descriptor string and
 * return the registered code. Both give null when nothing matches.
 */
package de.garvovio.ebics;

import java.util.Collection;
import java.util.Collections;

/**
 * Mapping of order types to BTF service entries
 */
public class BtfOrderTypes extends OrderTypeMapping {
	
	/**
	 * Read-only view of the primary map's keys, not a copy, so it reflects the registry's
	 * contents, and add or remove calls on it throw UnsupportedOperationException.
	 */
	public final static Collection<OrderType2> orderTypes;
	/**
	 * Same kind of read-only view, over the secondary map's keys.
	 */
	public final static Collection<OrderType2> orderTypesByMapping;
	/**
	 * The single instance behind every lookup in this class, including translateName on other
	 * instances.
	 */
	private static final BtfOrderTypes registry;
	static {
		registry = new BtfOrderTypes();
		// The registry must be assigned first, because these lines read its maps and would throw
		// NullPointerException on a null registry.
		orderTypes = Collections.unmodifiableCollection(registry.primaryByType.keySet());
		orderTypesByMapping = Collections.unmodifiableCollection(registry.secondaryByType.keySet());
	}
	
	/**
	 * Each new instance repeats the full registration, so extra instances rebuild the same table
	 * while the static methods keep using the shared one.
	 */
	public BtfOrderTypes() {
		super();		
		{
			// Each call passes five descriptor strings, with null for an unused slot, then a
			// CODE_D or CODE_U constant, then a three-letter code. The braces around this group
			// declare nothing and change no behaviour.
			registerMapping("STM", "DE", null, "camt.052", "ZIP", CODE_D, "C52");
			registerMapping("EOP", "DE", null, "camt.053", "ZIP", CODE_D, "C53");
			registerMapping("STM", "DE", null, "camt.054", "ZIP", CODE_D, "C54");
			registerMapping("PSR", "GLB", "SDD", "pain.002", "ZIP", CODE_D, "CDZ");
			
			registerMapping("EOP", "DE", null, "mt940", null, CODE_D, "STA");
			registerMapping("STM", "DE", null, "mt942", null, CODE_D, "VMK");
		}
		
		// Entries with the same first value and message name, such as PSR with pain.002, differ
		// only in the second and third values.
		registerMapping("PSR", "CGI", "XCH", "pain.002", "ZIP", CODE_D, "XG2");
		registerMapping("PSR", "CH", null, "pain.002", "ZIP", CODE_D, "Z01");
		registerMapping("PSR", "BIL", "CH003Z02", "pain.002", "ZIP", CODE_D, "Z02");
		registerMapping("PSR", "BIL", "CH003Z03", "pain.002", "ZIP", CODE_D, "Z03");
		registerMapping("PSR", "BIL", "CH003Z04", "pain.002", null, CODE_D, "Z04");
		registerMapping("STM", "CH", null, "camt.052", "ZIP", CODE_D, "Z52");
		registerMapping("EOP", "CH", null, "camt.053", "ZIP", CODE_D, "Z53");
		registerMapping("REP", "CH", null, "camt.054", "ZIP", CODE_D, "Z54");
		registerMapping("PSR", "GLB", null, "mt195", null, CODE_D, "Z95");
		registerMapping("PSR", "GLB", null, "mt196", null, CODE_D, "Z96");
		
		registerMapping("FCX", "GLB", null, "mt300", null, CODE_D, "ZAA");
		registerMapping("FCX", "GLB", null, "mt305", null, CODE_D, "ZAB");
		registerMapping("FCX", "GLB", null, "mt330", null, CODE_D, "ZAD");
		registerMapping("FCX", "GLB", null, "mt350", null, CODE_D, "ZAE");
		registerMapping("STR", "GLB", null, "mt515", null, CODE_D, "ZAG");
		registerMapping("SSM", "GLB", null, "mt535", "ZIP", CODE_D, "ZAH");
		registerMapping("SES", "GLB", null, "mt544", null, CODE_D, "ZAI");
		registerMapping("SES", "GLB", null, "mt545", null, CODE_D, "ZAJ");
		registerMapping("SES", "GLB", null, "mt546", null, CODE_D, "ZAK");
		registerMapping("SES", "GLB", null, "mt547", null, CODE_D, "ZAL");
		registerMapping("SES", "GLB", null, "mt548", null, CODE_D, "ZAM");
		registerMapping("SEV", "GLB", null, "mt566", null, CODE_D, "ZAN");
		registerMapping("FCX", "GLB", "SDD", "mt320", null, CODE_D, "ZAU");
		registerMapping("SSM", "GLB", null, "mt536", "ZIP", CODE_D, "ZAV");
		registerMapping("SES", "GLB", null, "mt599", null, CODE_D, "ZAW");
		registerMapping("PMC", "GLB", "XCH", "mt600", null, CODE_D, "ZAX");
		registerMapping("EOP", "GLB", null, "mt950", "ZIP", CODE_D, "ZAY");
		registerMapping("INV", "BIL", "CH003ZD2", "inv.rep", null, CODE_D, "ZD2");
		registerMapping("INV", "BIL", "CH003ZD3", "reg.status", null, CODE_D, "ZD3");
		registerMapping("INV", "BIL", "CH003ZD4", "inv.status", null, CODE_D, "ZD4");
		registerMapping("INV", "BIL", "CH003ZD5", "lookup.rep", null, CODE_D, "ZD5");
		registerMapping("DAR", "CH", null, "documents", "ZIP", CODE_D, "ZDF");
		registerMapping("EOP", "CH", "XISR", "camt.054", "ZIP", CODE_D, "ZE1");
		registerMapping("STM", "CH", "XISR", "camt.054", "ZIP", CODE_D, "ZE2");
		registerMapping("INV", "CH", null, "ebill.rcvd", null, CODE_D, "ZEB");
		registerMapping("STM", "GLB", null, "mt900", null, CODE_D, "ZK1");
		registerMapping("STM", "GLB", null, "mt910", null, CODE_D, "ZK2");
		registerMapping("EOP", "CH", null, "mt940", null, CODE_D, "ZK3");
		registerMapping("STR", "GLB", null, "mt506", null, CODE_D, "ZM1");
		registerMapping("STR", "GLB", null, "mt509", null, CODE_D, "ZM2");
		registerMapping("STR", "GLB", null, "mt513", null, CODE_D, "ZM3");
		registerMapping("SES", "GLB", null, "mt516", null, CODE_D, "ZM4");
		registerMapping("SSM", "GLB", null, "mt537", "ZIP", CODE_D, "ZM5");
		registerMapping("SEV", "GLB", null, "mt564", null, CODE_D, "ZM6");
		registerMapping("SEV", "GLB", null, "mt568", null, CODE_D, "ZM7");
		registerMapping("SES", "GLB", null, "mt590", "ZIP", CODE_D, "ZM8");
		registerMapping("PMC", "GLB", null, "mt601", null, CODE_D, "ZM9");
		registerMapping("PMC", "GLB", null, "mt608", null, CODE_D, "ZMA");
		registerMapping("REP", "GLB", null, "mt941", "ZIP", CODE_D, "ZMB");
		registerMapping("REP", "GLB", null, "mt990", null, CODE_D, "ZMC");
		// Many codes share the message name camt.054, for example C54, Z54, ZE1, ZQ2 and ZS4, and
		// they differ only in the other descriptor values.
		registerMapping("STM", "CH", "XQRR", "camt.054", "ZIP", CODE_D, "ZQ2");
		registerMapping("EOP", "CH", "XQRR", "camt.054", "ZIP", CODE_D, "ZQR");
		registerMapping("STM", "CH", "XSCR", "camt.054", "ZIP", CODE_D, "ZR2");
		registerMapping("EOP", "CH", "XSCR", "camt.054", "ZIP", CODE_D, "ZRF");
		registerMapping("REP", "CH", "XDCI", "camt.054", "ZIP", CODE_D, "ZS2");
		registerMapping("EOP", "CH", "XDDD", "camt.054", "ZIP", CODE_D, "ZS3");
		registerMapping("EOP", "CH", null, "camt.054", "ZIP", CODE_D, "ZS4");
		registerMapping("STM", "CH", "XDDD", "camt.054", "ZIP", CODE_D, "ZS6");
		registerMapping("STM", "CH", null, "camt.054", "ZIP", CODE_D, "ZS7");
		registerMapping("INV", "BIL", "CH001ZYB", "yllwb.rcvd", null, CODE_D, "ZYB");
		registerMapping("EOP", "BIL", "CH001IMG", "camt.053", "ZIP", CODE_D, "ZZ3");
		registerMapping("REP", "BIL", "CH001IMG", "camt.054", "ZIP", CODE_D, "ZZ4");
		registerMapping("EOP", "BIL", "CH001IMG", "mt940", "ZIP", CODE_D, "ZZ9");
		
		//upload
		registerMapping("SDD", "GLB", "COR", "pain.008", null, CODE_U, "CDD");
		// Registrations from here on pass CODE_U instead of CODE_D.
		registerMapping("RFT", "GLB", null, "mt101", null, CODE_U, "RFT");
		registerMapping("SDD", "GLB", "B2B", "pain.008", null, CODE_U, "SDD");
		// XCT leaves both the second and third descriptor values null.
		registerMapping("XCT", null, null, "pain.001", null, CODE_U, "XCT");
		registerMapping("INV", "BIL", "CH003XD2", "mt506", "ZIP", CODE_U, "XD2");
		registerMapping("INV", "BIL", "CH003XD5", "mt506", null, CODE_U, "XD5");
		registerMapping("MCT", "CH", null, "pain.001", null, CODE_U, "XE2");
		registerMapping("SDD", "CH", null, "pain.008", null, CODE_U, "XE3");
		registerMapping("SDD", "CH", "XB2B", "pain.008", null, CODE_U, "XE4");
		registerMapping("SCT", "GLB", null, "pain.001", null, CODE_U, "XET");
		registerMapping("MCT", "CGI", "XCH", "pain.001", null, CODE_U, "XG1");
		registerMapping("DDD", "CH", null, "ta875", null, CODE_U, "XL1");
		registerMapping("DDD", "CH", "XB2B", "ta875", null, CODE_U, "XL2");
		registerMapping("DDD", "CH", null, "pain.008", null, CODE_U, "XL3");
		registerMapping("DDD", "CH", "XB2B", "pain.008", null, CODE_U, "XL4");
		registerMapping("DDD", "BIL", "CH001COR", "pain.008", null, CODE_U, "XL5");
		registerMapping("DDD", "BIL", "CH001B2B", "pain.008", null, CODE_U, "XL6");
		registerMapping("MCT", "BIL", "CH000ZA1", "pain.001", null, CODE_U, "YE1");
		registerMapping("MCT", "BIL", "CH000ZA4", "pain.001", null, CODE_U, "YE4");
		registerMapping("MCT", "BIL", "CH000ZA5", "pain.001", null, CODE_U, "YE5");
		registerMapping("MCT", "BIL", "CH000ZA6", "pain.001", null, CODE_U, "YE6");
		registerMapping("RFT", "GLB", null, "mt192", null, CODE_U, "Z92");

		// These CODE_D entries follow the upload block, and their position only sets the order of
		// the registerMapping calls.
		registerMapping("PSR", "CH", "XCT", "pain.002", "ZIP", CODE_D, "AXS");
		registerMapping("REP", "CH", "VOP", "pain.002", "ZIP", CODE_D, "VPZ");
		registerMapping("PSR", "CH", "SCI", "pain.002", "ZIP", CODE_D, "CIZ");
		registerMapping("PSR", "CH", "URG", "pain.002", "ZIP", CODE_D, "CUZ");
		registerMapping("PSR", "SWF", "RFT", "pain.002", "ZIP", CODE_D, "RTZ");
		


	}

	@Override
	public String translateName(String name) {
		// Reads the shared registry, not this instance. It wraps the name in an OrderType2,
		// fetches its secondary entry and formats it, so an unregistered name yields null instead
		// of an exception.
		ServiceEntry secondary = registry.getSecondaryMessage(new OrderType2(name));
		if (secondary != null) {
			return formatBtfString(secondary);
		}
		return null;
	}

	/**
	 * Extract the order type of a BTF request string
	 */
	public static String getOrderCode(String z01) throws IllegalArgumentException {
		// Parses the request string, turns the parsed values into a ServiceEntry through toBlock,
		// then does a reverse lookup in the secondary map. The result is null if toBlock returns
		// null or if no code is registered for that entry.
		CacheKeyCodec params = parseBtfRequest(z01);
		OrderType2 type;
		ServiceEntry secondary = params.toBlock();
		// The assignment inside the condition runs only after the null check passes, so
		// getSecondaryType is never called with null.
		if (secondary != null && (type = registry.getSecondaryType(secondary)) != null) {
			return type.getValue();
		}
		return null;
	}

	/**
	 * Follows the same steps as getOrderCode, but the reverse lookup uses the primary map, so the
	 * two methods can return different codes, or one of them null, for the same string.
	 */
	public static String getOrderCodeByDescriptor(String z01) throws IllegalArgumentException {
		CacheKeyCodec params = parseBtfRequest(z01);
		OrderType2 type;
		ServiceEntry primary = params.toBlock();
		if (primary != null && (type = registry.getPrimaryType(primary)) != null) {
			return type.getValue();
		}
		return null;
	}

	/**
	 * BTF format descriptor
	 * null if not found
	 */
	public static String getFormatOf(OrderType2 type) {
		// Forward lookup through the secondary map for a prebuilt OrderType2. getFormatOfCode does
		// the same from a plain string.
		ServiceEntry format = registry.getSecondaryMessage(type);
		if (format != null) {
			return formatBtfString(format);
		}
		return null;
	}
	/**
	 * BTF format descriptor
	 */
	public static String getFormatOfCode(String code) {
		// String form of getFormatOf, and null when the code has no secondary entry.
		ServiceEntry format = registry.getSecondaryMessage(new OrderType2(code));
		if (format != null) {
			return formatBtfString(format);
		}
		return null;
	}
	/**
	 * BTF format descriptor
	 */
	public static String getFormatOfType(OrderType2 type) {
		// Forward lookup through the primary map. getFormatOf takes the same argument type but
		// uses the secondary map, so the two can differ for one type.
		ServiceEntry format = registry.getPrimaryMessage(type);
		if (format != null) {
			return formatBtfString(format);
		}
		return null;
	}
	/**
	 * BTF format descriptor
	 */
	public static String getFormatOfName(String name) {
		// String form of getFormatOfType, and null when the name has no primary entry.
		ServiceEntry format = registry.getPrimaryMessage(new OrderType2(name));
		if (format != null) {
			return formatBtfString(format);
		}
		return null;
	}

	
}
