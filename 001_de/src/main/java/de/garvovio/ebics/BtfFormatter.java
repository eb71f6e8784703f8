package de.garvovio.ebics;

import java.util.regex.Pattern;

/**
 * Mapping of the German order types to BTF service entries, and the helpers that convert file
 * types between the order type form ("CCT") and the BTF form ("SCT:DE_pain.001") that
 * {@link OrderTypeMapping#formatBtfString(ServiceEntry)} writes.
 */
public class BtfFormatter extends OrderTypeMapping {

	private static final Pattern ORDER_TYPE_PATTERN = Pattern.compile("[A-Z0-9]{3}");

	/**
	 * The table the static lookups use; every new instance registers the same rows.
	 */
	private static final BtfFormatter INSTANCE = new BtfFormatter();

	public BtfFormatter() {
		super();
		// uploads
		registerMapping("SCT", "DE", null, "pain.001", null, CODE_U, "CCT");
		registerMapping("SCT", "DE", "URG", "pain.001", null, CODE_U, "CCU");
		registerMapping("SCI", "DE", null, "pain.001", null, CODE_U, "CIP");
		registerMapping("SDD", "DE", "COR", "pain.008", null, CODE_U, "CDD");
		registerMapping("SDD", "DE", "B2B", "pain.008", null, CODE_U, "CDB");
		registerMapping("SCT", "DE", null, "pain.001", "XML", CODE_U, "CCC");
		registerMapping("SDD", "DE", "COR", "pain.008", "XML", CODE_U, "CDC");
		registerMapping("SDD", "DE", "B2B", "pain.008", "XML", CODE_U, "C2C");
		// downloads
		registerMapping("STM", "DE", null, "camt.052", "ZIP", CODE_D, "C52");
		registerMapping("EOP", "DE", null, "camt.053", "ZIP", CODE_D, "C53");
		registerMapping("STM", "DE", null, "camt.054", "ZIP", CODE_D, "C54");
		registerMapping("PSR", "DE", "SCT", "pain.002", "ZIP", CODE_D, "CRZ");
		registerMapping("PSR", "DE", "SDD", "pain.002", "ZIP", CODE_D, "CDZ");
		registerMapping("PSR", "DE", "SCI", "pain.002", "ZIP", CODE_D, "CIZ");
		registerMapping("EOP", "DE", null, "mt940", null, CODE_D, "STA");
		registerMapping("STM", "DE", null, "mt942", null, CODE_D, "VMK");
	}

	/**
	 * The BTF of an upload order type, or null for an unregistered name.
	 */
	@Override
	public String translateName(String name) {
		return formatCode(name);
	}

	/**
	 * The BTF of an upload order type ("CCT"), or null for an unregistered code.
	 */
	public static String formatCode(String code) {
		ServiceEntry entry = INSTANCE.getSecondaryMessage(new OrderType2(code));
		return entry != null ? formatBtfString(entry) : null;
	}

	/**
	 * The BTF of an order type, upload or download, or null for an unregistered type.
	 */
	public static String toBtf(String orderType) {
		OrderType2 type = new OrderType2(orderType);
		ServiceEntry entry = INSTANCE.getSecondaryMessage(type);
		if (entry == null) {
			entry = INSTANCE.getPrimaryMessage(type);
		}
		return entry != null ? formatBtfString(entry) : null;
	}

	public static String toBtf(ServiceEntry entry) {
		return formatBtfString(entry);
	}

	public static String format(ServiceEntry entry) {
		return formatBtfString(entry);
	}

	/**
	 * Same as {@link #toBtf(String)}.
	 */
	public static String convertOrderType(String orderType) {
		return toBtf(orderType);
	}

	/**
	 * The order type registered for a BTF, upload or download, or null.
	 */
	public static String toOrderType(String btf) {
		return toOrderType(parseBtfFormat(btf));
	}

	public static String toOrderType(ServiceEntry entry) {
		OrderType2 type = INSTANCE.getSecondaryType(entry);
		if (type == null) {
			type = INSTANCE.getPrimaryType(entry);
		}
		return type != null ? type.getValue() : null;
	}

	/**
	 * The handler key encoded in a BTF: the order type it stands for.
	 */
	public static String getHandlerKey(String btf) {
		return toOrderType(btf);
	}

	/**
	 * The BTF of a download order type, or null.
	 */
	public static String getFetchTypeForOrderType(String orderType) {
		ServiceEntry entry = INSTANCE.getPrimaryMessage(new OrderType2(orderType));
		return entry != null ? formatBtfString(entry) : null;
	}

	/**
	 * The download order type of a BTF, or null.
	 */
	public static String getFetchTypeForBtf(String btf) {
		OrderType2 type = INSTANCE.getPrimaryType(parseBtfFormat(btf));
		return type != null ? type.getValue() : null;
	}

	public static boolean isBtf(String fileType) {
		return isBtfSyntax(fileType);
	}

	public static boolean isBtfType(String fileType) {
		return isBtfSyntax(fileType);
	}

	public static boolean isBtfOrderType(String fileType) {
		return isBtfSyntax(fileType);
	}

	public static boolean isBtfFetchType(String fileType) {
		return isBtfSyntax(fileType);
	}

	public static boolean isServiceFileType(String fileType) {
		return isBtfSyntax(fileType);
	}

	/**
	 * True for a three-letter order type such as "CCT".
	 */
	public static boolean isOrderType(String fileType) {
		return fileType != null && ORDER_TYPE_PATTERN.matcher(fileType).matches();
	}

	public static ServiceEntry toServiceEntry(String btf) {
		return parseBtfFormat(btf);
	}

	public static ServiceEntry parseBtf(String btf) {
		return parseBtfFormat(btf);
	}

	public static CacheKeyCodec parse(String btf) {
		return parseBtfRequest(btf);
	}

	public static String getServiceName(ServiceEntry entry) {
		return entry.getServiceName().getValue();
	}

	public static String getServiceName(String btf) {
		return getServiceName(parseBtfFormat(btf));
	}

	/**
	 * True when the service option ends with VOO, the marker of a verification of payee.
	 */
	public static boolean isVoo(ServiceEntry entry) {
		ServiceOption option = entry.getServiceOption();
		return option != null && option.getValue() != null && option.getValue().endsWith("VOO");
	}

	/**
	 * True for the credit transfer services, which exist with and without the VOO option.
	 */
	public static boolean isVooReversible(ServiceEntry entry) {
		String service = entry.getServiceName().getValue();
		return "SCT".equals(service) || "SCI".equals(service);
	}
}
