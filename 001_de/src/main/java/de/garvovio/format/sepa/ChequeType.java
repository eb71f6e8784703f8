package de.garvovio.format.sepa;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * International enum for cheque types
 */
public enum ChequeType {
	/** Bank cheque */
	BCHQ,
	/** Certified customer cheque */
	CCCH,
	/** Customer cheque */
	CCHQ,
	/** Draft */
	DRFT,
	/** Electronic draft */
	ELDR;

	/**
	 * Cached per language, so for example en_US and en_GB get the same bundle.
	 */
	private static final Map<String, ResourceBundle> BUNDLES = new HashMap<String, ResourceBundle>();

	public String getDescription() {
		return getDescription(Locale.getDefault());
	}

	public String getDescription(Locale locale) {
		ResourceBundle bundle = BUNDLES.get(locale.getLanguage());
		if (bundle == null) {
			// If no bundle is found this throws to the caller; only a missing key falls back
			// below.
			bundle = ResourceBundle.getBundle("de.garvovio.format.sepa.ChequeType", locale);
			BUNDLES.put(locale.getLanguage(), bundle);
		}

		try {
			return bundle.getString("ChequeType." + name());
		} catch (MissingResourceException e) {
			// A missing key returns a marked placeholder such as "!ChequeType.DRFT!".
			return "!ChequeType." + name() + "!";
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
				// Unknown codes make valueOf throw, and the catch returns the code unchanged.
				ChequeType value = ChequeType.valueOf(code);
				if (value == null) return code;
				if (locale != null)
					return value.getDescription(locale);
				else
					return value.getDescription();
			} catch (Exception e) {
				// Any failure, including a missing bundle, falls back to the raw code.
				return code;
			}
		}

		return null;
	}
}
