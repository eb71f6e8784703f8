/*
 * Lists regulatory reporting types and resolves localised descriptions of each constant from a
 * resource bundle named after the enum class, cached per language.
 */
package de.garvovio.format.sepa;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public enum RegReportingType {
    /**
     *  balance of payments reporting information.
     */
    PURP, 

    /** 
     * Declaration reporting information
     */
    DECL, 

    /**
     * Countertrade Information
     */
    CIST, 

    /** 
     * Foreign Exchange information
     */
    CRST, 

    /**
     * Tax Statement
     */
    TAXS; 

	private static final Map<String, ResourceBundle> bundles = new HashMap<>();

	public static String getDescription(String key, Locale locale) {
		ResourceBundle bundle = bundles.get(locale.getLanguage());
		if (bundle == null) {
			bundle = ResourceBundle.getBundle(RegReportingType.class.getName(), locale);
			bundles.put(locale.getLanguage(), bundle);
		}

		try {
			// Keys are prefixed with the simple class name, so TAXS is looked up as
			// "RegReportingType.TAXS". If that key is absent, the same key wrapped in exclamation
			// marks is returned.
			return bundle.getString(RegReportingType.class.getSimpleName() + "." + key);
		} catch (MissingResourceException e) {
			return "!" + RegReportingType.class.getSimpleName() + "." + key + "!";
		}
	}

	public String getDescription() {
		// Uses the JVM default locale at the time of the call.
		return getDescription(Locale.getDefault());
	}

	public String getDescription(Locale locale) {
        return getDescription(name(), locale);
	}
}
