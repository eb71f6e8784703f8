package de.garvovio.format.sepa;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The service levels of a credit transfer.
 *
 * SEPA: SEPA credit transfer.
 * URGP: Urgent payment.
 * SDVA: Same day value.
 * NURG: Non-urgent payment.
 */
public enum SEPAServiceLevel {

	/**
	 * The flag marks the service levels a foreign payment (international pain.001) may carry; a
	 * SEPA credit transfer is no foreign payment.
	 */
	SEPA(false), URGP(true), SDVA(true), NURG(true);

	private final boolean isAllowedForInternationalPain001;

	private SEPAServiceLevel(boolean isAllowedForInternationalPain001) {
		this.isAllowedForInternationalPain001 = isAllowedForInternationalPain001;
	}

	/**
	 * True for a missing service level and for the codes a foreign payment may carry; false for
	 * SEPA and unknown codes.
	 */
	public static boolean isAllowedForInternationalPain001(String serviceLevel) {
		if (serviceLevel == null || serviceLevel.trim().isEmpty()) {
			return true;
		}
		for (SEPAServiceLevel level : values()) {
			if (level.name().equals(serviceLevel.trim())) {
				return level.isAllowedForInternationalPain001;
			}
		}
		return false;
	}

	/**
	 * The codes a foreign payment may carry, in declaration order.
	 */
	public static String[] getValuesForInternationalPayments() {
		List<String> values = new ArrayList<String>();
		for (SEPAServiceLevel level : values()) {
			if (level.isAllowedForInternationalPain001) {
				values.add(level.name());
			}
		}
		return values.toArray(new String[0]);
	}

	/**
	 * The description of the code, or the code itself when the bundle does not know it.
	 */
	public static String getLongDescription(String serviceLevel, Locale locale) {
		try {
			return ResourceBundle.getBundle("de.garvovio.format.sepa.SEPAServiceLevel", locale)
					.getString("SEPAServiceLevel." + serviceLevel);
		} catch (MissingResourceException e) {
			return serviceLevel;
		}
	}
}
