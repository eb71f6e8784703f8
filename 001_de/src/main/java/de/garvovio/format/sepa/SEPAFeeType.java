package de.garvovio.format.sepa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A list of the possible SEPA fee type codes.
 * 
 * SHAR: The charges/commissions associated with the transaction are shared by both the debtor and the creditor.
 * DEBT: All transaction charges/commissions are borne by the debtor (the sending account).
 * CRED: All transaction charges/commissions are borne by the creditor (the receiving account).
 * SLEV: Payment charges(Gebühren) are applied according to the Service-Level Agreement.
 */
public enum SEPAFeeType {

	/**
	 * The flag marks codes allowed in international pain.001 payments; SLEV is the only one
	 * excluded.
	 */
	SHAR(true), DEBT(true), CRED(true), SLEV(false);

	/**
	 * Keyed by language only, so locales that differ just in country share whichever bundle was
	 * loaded first for that language.
	 */
	private static final Map<String, ResourceBundle> bundles = new HashMap<String, ResourceBundle>();

	private boolean isAllowedForInternationalPain001;

	private SEPAFeeType(boolean isAllowedForInternationalPain001) {
		this.isAllowedForInternationalPain001 = isAllowedForInternationalPain001;
	}

	public static String getDescription(String keyName, Locale locale) {
		ResourceBundle bundle = bundles.get(locale.getLanguage());
		if (bundle == null) {
			bundle = ResourceBundle.getBundle("de.garvovio.format.sepa.SEPAFeeType", locale);
			bundles.put(locale.getLanguage(), bundle);
		}
		try {
			return bundle.getString("SEPAFeeType." + keyName);
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in exclamation marks instead of an exception.
			return "!SEPAFeeType." + keyName + "!";
		}
	}

	public String getDescription() {
		return getDescription(Locale.getDefault());
	}

	public String getDescription(Locale locale) {
		return getDescription(name(), locale);
	}

	public static SEPAFeeType[] getValuesForInternationalPayments() {
		List<SEPAFeeType> values = new ArrayList<SEPAFeeType>();
		for (SEPAFeeType sepaFeeType : values()) {
			if (sepaFeeType.isAllowedForInternationalPain001) {
				values.add(sepaFeeType);
			}
		}
		// Keeps declaration order, so the result is SHAR, DEBT, CRED.
		return values.toArray(new SEPAFeeType[0]);
	}

}
