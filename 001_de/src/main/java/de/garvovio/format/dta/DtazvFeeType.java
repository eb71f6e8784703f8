/*
 * Enumerates fee types keyed "0" to "2". It provides lookup by key and localized descriptions from
 * a resource bundle cached per language.
 */
package de.garvovio.format.dta;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public enum DtazvFeeType {
	TYPE_00("0"),
	TYPE_01("1"),
	TYPE_02("2");

	public static DtazvFeeType getByKey(String key) {
		for (DtazvFeeType type : DtazvFeeType.values()) {
			// Exact string match. An unknown or null key returns null.
			if (type.key.equals(key)) return type;
		}
		return null;
	}

	private String key;

	private DtazvFeeType(String key) {
		this.key = key;
	}

	/**
	 * Returns this entry's key.
	 * @return the key of this entry.
	 */
	public String getKey() {
		return key;
	}

    private static final Map<String, ResourceBundle> bundles = new HashMap<String, ResourceBundle>();

    /**
     * Returns a localized description.
     */
    public String getDescription() {
        return getDescription(Locale.getDefault());
    }

    /**
     * Returns a localized description.
     */
    public String getDescription(Locale locale) {
        // Bundles are cached by language alone, so different countries with the same language
        // share one bundle.
        ResourceBundle bundle = bundles.get(locale.getLanguage());
        if (bundle == null) {
            bundle = ResourceBundle.getBundle("de.garvovio.format.dta.DtazvFeeType", locale);
            bundles.put(locale.getLanguage(), bundle);
        }
        try {
            return bundle.getString("DtazvFeeType." + key);
        } catch (MissingResourceException e) {
            // A missing entry gives a marker such as "!DtazvFeeType.2!" rather than throwing.
            return "!DtazvFeeType." + key + "!";
        }
    }

}
