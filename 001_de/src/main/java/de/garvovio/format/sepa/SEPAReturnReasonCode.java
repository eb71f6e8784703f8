package de.garvovio.format.sepa;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Descriptions of the SEPA return and reject reason codes (AC01, MD06, ...) from the bundle
 * de.garvovio.format.sepa.SEPACodes.
 */
public class SEPAReturnReasonCode {

	private SEPAReturnReasonCode() {
	}

	/**
	 * The code followed by a blank and its description in the given locale ("AC04 Account
	 * closed"), or null when the bundle does not know the code, so that callers can fall back to
	 * the code itself.
	 */
	public static String getDescription(String code, Locale locale) {
		if (code == null) {
			return null;
		}
		try {
			return code + " " + ResourceBundle.getBundle("de.garvovio.format.sepa.SEPACodes", locale).getString(code);
		} catch (MissingResourceException e) {
			return null;
		}
	}
}
