package de.garvovio.banking.yubikey.api;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The resource bundle for the messages of the two-factor plug-in
 */
public class Messages {

	/**
	 * Should not be created
	 */
	private Messages() {
		// nothing here
	}

	/**
	 * The resource bundle
	 */
	private static final ResourceBundle RESOURCE_BUNDLE =
			ResourceBundle.getBundle("de.garvovio.banking.yubikey.api.messages");

	/**
	 * Gets the String
	 *
	 * @param key The key to get
	 * @param p   The parameters
	 * @return The String
	 */
	public static String getString(String key, Object... p) {
		try {
			if (p == null || p.length == 0) {
				return RESOURCE_BUNDLE.getString(key);
			} else {
				return MessageFormat.format(RESOURCE_BUNDLE.getString(key), p);
			}
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
