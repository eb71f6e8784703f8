/*
 * Lists the credit, debit or both indicator for regulatory reporting and looks up localised
 * descriptions of its constants in a resource bundle named after the enum class.
 */
package de.garvovio.format.sepa;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public enum RegReportingCreditDebitIndicator {
    /**
     * Amount concerns credit transactions.
     */
    CRED, 

    /**
     * Amount concerns debit transactions.
     */
    DEBT, 

    /**
     * Amount concerns both credit and debit transactions.
     */
    BOTH; 

	/**
	 * Caches one bundle per language code, so locales that differ only by country reuse the first
	 * bundle loaded for that language.
	 */
	private static final Map<String, ResourceBundle> bundles = new HashMap<>();

	public static String getDescription(String key, Locale locale) {
		ResourceBundle bundle = bundles.get(locale.getLanguage());
		if (bundle == null) {
			bundle = ResourceBundle.getBundle(RegReportingCreditDebitIndicator.class.getName(), locale);
			bundles.put(locale.getLanguage(), bundle);
		}

		try {
			return bundle.getString(RegReportingCreditDebitIndicator.class.getSimpleName() + "." + key);
		} catch (MissingResourceException e) {
			// A missing key yields the marked key, for example
			// "!RegReportingCreditDebitIndicator.DEBT!". A missing bundle is not caught, because
			// getBundle sits outside the try.
			return "!" + RegReportingCreditDebitIndicator.class.getSimpleName() + "." + key + "!";
		}
	}

	public String getDescription(Locale locale) {
        return getDescription(name(), locale);
	}
}
