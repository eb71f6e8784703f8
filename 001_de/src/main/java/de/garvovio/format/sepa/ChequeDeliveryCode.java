package de.garvovio.format.sepa;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * International enum for cheque delivery code. The constant names are the codes themselves.
 */
public enum ChequeDeliveryCode {
	MLDB,
	MLCD,
	MLFA,
	CRDB,
	CRCD,
	CRFA,
	PUDB,
	PUCD,
	PUFA,
	RGDB,
	RGCD,
	RGFA;

	/**
	 * Keyed by language only, so locales that differ just by country share whichever bundle was
	 * loaded first.
	 */
	private static final Map<String, ResourceBundle> BUNDLES = new HashMap<String, ResourceBundle>();

	/**
	 * Convert a cheque delivery code back into the enum. May return <code>null</code> if unknown
	 * @param code the unique code as a string
	 * @return the value or <code>null</code> if nothing found
	 */
	public static ChequeDeliveryCode getByName(String code) {
		// Returns null for a null or unknown code, where valueOf would throw.
		for (ChequeDeliveryCode check : ChequeDeliveryCode.values()) {
			if (check.name().equals(code))
				return check;
		}

		return null;
	}

	public String getDescription() {
		return getDescription(Locale.getDefault());
	}

	public String getDescription(Locale locale) {
		ResourceBundle bundle = BUNDLES.get(locale.getLanguage());
		if (bundle == null) {
			// Throws MissingResourceException if no bundle exists at all; only a missing key is
			// handled below.
			bundle = ResourceBundle.getBundle("de.garvovio.format.sepa.ChequeDeliveryCode", locale);
			BUNDLES.put(locale.getLanguage(), bundle);
		}

		try {
			return bundle.getString("ChequeDeliveryCode." + name());
		} catch (MissingResourceException e) {
			// A missing key yields a marked placeholder such as "!ChequeDeliveryCode.MLDB!"
			// instead of an exception.
			return "!ChequeDeliveryCode." + name() + "!";
		}
	}

	/**
	 * Gets a description for the value, or the code itself, if none found
	 * @param locale the desired locale
	 * @param code the unique code as a string
	 * @return the description, or <code>null</code> if parameter was <code>null</code>, or the code itself, if unknown
	 */
	public static String getDescription(Locale locale, String code) {
		if (code != null) {
			try {
				// An unknown code makes valueOf throw, and the catch below then returns the code
				// unchanged.
				ChequeDeliveryCode value = ChequeDeliveryCode.valueOf(code);
				if (value == null) return code;
				if (locale != null)
					return value.getDescription(locale);
				else
					return value.getDescription();
			} catch (Exception e) {
				// Also catches a missing bundle, so this method falls back to the raw code rather
				// than failing.
				return code;
			}
		}

		return null;
	}
}
