/*
 * Defines the two instruction priority codes and looks up their localized descriptions from a
 * resource bundle cached per locale.
 */
package de.garvovio.format.sepa;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public enum SEPAInstructionPriority {

	NORM, HIGH;

	private static final Map<Locale, ResourceBundle> bundles = new HashMap<>();

	/**
	 * Relies on valueOf, so the match is exact and case-sensitive; "high" gives false.
	 */
	public static boolean isSupported(String instructionPriority) {
		try {
			valueOf(instructionPriority);
			return true;
		} catch (IllegalArgumentException ex) {
			return false;
		}
	}

	public String getDescription() {
		return getDescription(Locale.getDefault());
	}

	/**
	 * A missing key yields "!SEPAInstructionPriority.<name>!" instead of an exception, but a
	 * missing bundle still throws from getBundle.
	 */
	public String getDescription(Locale locale) {
		ResourceBundle bundle = bundles.get(locale);
		if (bundle == null) {
			bundle = ResourceBundle.getBundle("de.garvovio.format.sepa.SEPAInstructionPriority", locale);
			bundles.put(locale, bundle);
		}
		try {
			return bundle.getString("SEPAInstructionPriority." + this.name());
		} catch (MissingResourceException e) {
			return "!SEPAInstructionPriority." + this.name() + "!";
		}
	}

}
