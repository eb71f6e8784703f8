/*
 * Resolves localized descriptions for transaction reason codes from the resource bundle named
 * after this enum. Each locale's bundle is loaded once and kept in a static map. A code with no
 * bundle entry is returned as given.
 */
package de.garvovio.format.camt029;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public enum Camt029TransactionReasonCode {
	CUST, AC04, AGNT, AM04, ARDT, LEGL, NOAS, NOOR, MULT;

	private static final Map<Locale, ResourceBundle> bundles = new HashMap<Locale, ResourceBundle>();

	public static String getDescription(String code, Locale locale) {
		ResourceBundle bundle = bundles.get(locale);

		if (bundle == null) {
			bundle = ResourceBundle.getBundle("de.garvovio.format.camt029.Camt029TransactionReasonCode", locale);
			bundles.put(locale, bundle);
		}

		try {
			return bundle.getString(code);
		} catch (MissingResourceException e) {
			return code;
		}
	}
}
