/*
 * Enumerates the MT101 charge codes SHA, OUR and BEN, each keyed by its own name, and resolves a
 * localized description from a resource bundle cached per language.
 */
package de.garvovio.banking.api.mt101;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public enum MT101FeeType {

	SHA("SHA"),
	OUR("OUR"),
	BEN("BEN");

	private static final Map<String, ResourceBundle> bundles = new HashMap<>();

	/**
	 * Unknown or null input returns null rather than throwing, because the stored key is the
	 * receiver of equals.
	 */
	public static MT101FeeType getByKey(String feeType) {
		for (MT101FeeType type : values()) {
			if (type.key.equals(feeType)) {
				return type;
			}
		}
		return null;
	}

	private String key;

	MT101FeeType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public String getDescription() {
		return getDescription(Locale.getDefault());
	}

	public String getDescription(Locale locale) {
		// The cache is keyed by language only, so locales that differ just by country share the
		// first bundle loaded; a missing entry yields the marked text "!MT101FeeType.<key>!".
		ResourceBundle bundle = bundles.get(locale.getLanguage());
		if (bundle == null) {
			bundle = ResourceBundle.getBundle("de.garvovio.banking.api.mt101.MT101FeeType", locale);
			bundles.put(locale.getLanguage(), bundle);
		}
		try {
			return bundle.getString("MT101FeeType." + key);
        } catch (MissingResourceException e) {
			return "!MT101FeeType." + key + "!";
		}
	}
}
