/*
 * Defines a fixed set of service option codes and resolves each to a localized display name,
 * loading the resource bundle for a locale once and reusing it on later calls.
 */
package de.garvovio.ebics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * BTF service options.
 *
 */
public enum BtfServiceOption {

	URG,

	COR,

	B2B,

	CFD,

	SDD,

	MCT,

	SCT,

	UCF,
	
	ICT;

	private static final Map<Locale, ResourceBundle> BUNDLES = new HashMap<Locale, ResourceBundle>();

	/**
	 * Returns localized option name.
	 * 
	 * @param option option
	 * @param locale display locale
	 * @return localized option name
	 */
	public static String getDisplayName(BtfServiceOption option, Locale locale) {
		if (option != null) {
			try {
				// Both a missing bundle and a missing key raise MissingResourceException here, so
				// either falls back to the constant name.
				return getBundle(locale).getString(option.name());
			} catch (MissingResourceException e) {
				return option.name();
			}
		}
		return null;
	}

	private static ResourceBundle getBundle(Locale locale) {
		ResourceBundle res = BUNDLES.get(locale);
		if (res == null) {
			res = ResourceBundle.getBundle("de.garvovio.ebics.client.BTFServiceOption", locale);
			BUNDLES.put(locale, res);
		}
		return res;
	}
}
