package de.garvovio.banking.update;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The ressource bundle for the messages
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
			ResourceBundle.getBundle("de.garvovio.banking.update.messages");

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
