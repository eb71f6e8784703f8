/*
 * Looks up the localized texts of this package from its message bundle, which is loaded once when
 * the class initializes.
 */
package de.garvovio.banking.sepa;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle("de.garvovio.banking.sepa.messages"); //$NON-NLS-1$

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key gives the key between exclamation marks, such as "!title!", instead of
			// throwing.
			return '!' + key + '!';
		}
	}
}
