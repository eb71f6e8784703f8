/*
 * Lists SEPA direct debit kinds, each tying an order type code, an XML file type and a
 * PaymentTransferType.PmtType together. It offers lookups by name, order type or file type and a
 * localized description. allowedDebitTypes exposes CORE and B2B only.
 */
package de.garvovio.banking.api.sepa;

import de.garvovio.banking.database.vo.PaymentTransferType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Type of a Sepa direct debit
 *
 */
public enum SepaDebitType {

	/**
	 * CORE and COR1 share the same file type, so getByFileType with that value returns CORE, the
	 * first declared match.
	 */
	CORE("CDD", "pain.008.001.01.sdd", PaymentTransferType.PmtType.SEPA_CORE_DIRECT_DEBIT),
	B2B("CDB", "pain.008.001.01.sbb", PaymentTransferType.PmtType.SEPA_B2B_DIRECT_DEBIT),
	COR1("CD1", "pain.008.001.01.sdd", PaymentTransferType.PmtType.SEPA_COR1_DIRECT_DEBIT);

	private static final Map<String, ResourceBundle> BUNDLES = new HashMap<>();

	public static final SepaDebitType[] allowedDebitTypes = { CORE, B2B };

	/**
	 * The lookups scan in declaration order and return null when nothing matches; a null argument
	 * also gives null, since the stored value is the receiver of equals.
	 */
	public static SepaDebitType getByName(String name) {
		for (SepaDebitType type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return null;
	}

	public static SepaDebitType getByOrderType(String orderType) {
		for (SepaDebitType type : values()) {
			if (type.getOrderType().equals(orderType)) {
				return type;
			}
		}
		return null;
	}

	public static SepaDebitType getByFileType(String fileType) {
		for (SepaDebitType type : values()) {
			if (type.getFileType().equals(fileType)) {
				return type;
			}
		}
		return null;
	}

	private final String orderType;
	private final String fileType;
	private final PaymentTransferType.PmtType pmtType;

	SepaDebitType(String orderType, String fileType, PaymentTransferType.PmtType pmtType) {
		this.orderType = orderType;
		this.fileType = fileType;
		this.pmtType = pmtType;
	}

	/**
	 * Order type (CDD, CDB, CD1)
	 * @return the order type
	 */
	public String getOrderType() {
		return orderType;
	}

	/**
	 * XML file type
	 * @return the file type
	 */
	public String getFileType() {
		return fileType;
	}

	/**
	 * PmtType of the SepaDebitType
	 * @return the payment type
	 */
	public PaymentTransferType.PmtType getPmtType() {
		return pmtType;
	}

	public String getDescription() {
		return getDescription(Locale.getDefault());
	}

	/**
	 * The bundle key uses the lower-cased constant name, so B2B looks up "SepaDebitType.b2b".
	 * Bundles are cached per language, and a missing key returns that key between exclamation
	 * marks.
	 */
	public String getDescription(Locale locale) {
		ResourceBundle bundle = BUNDLES.get(locale.getLanguage());
		if (bundle == null) {
			bundle = ResourceBundle.getBundle("de.garvovio.banking.api.sepa.SepaDebitType", locale);
			BUNDLES.put(locale.getLanguage(), bundle);
		}
		try {
			return bundle.getString("SepaDebitType." + name().toLowerCase());
        } catch (MissingResourceException e) {
			return "!SepaDebitType." + name().toLowerCase() + "!";
		}
	}
}
