/*
 * Looks up a localized description for a logical-file reason code in the resource bundle of the
 * same name. One bundle per locale is cached in a static map. Any string is accepted as a code,
 * and a key missing from the bundle returns the code unchanged.
 */
package de.garvovio.format.camt029;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public enum Camt029LogicalFileReasonCode {
	ARDT, NOOR, MULT;

	private static final Map<Locale, ResourceBundle> bundles = new HashMap<Locale, ResourceBundle>();

	public static String getDescription(String code, Locale locale) {
		ResourceBundle bundle = bundles.get(locale);

		if (bundle == null) {
			bundle = ResourceBundle.getBundle("de.garvovio.format.camt029.Camt029LogicalFileReasonCode", locale);
			bundles.put(locale, bundle);
		}

		try {
			return bundle.getString(code);
		} catch (MissingResourceException e) {
			return code;
		}
	}
}
