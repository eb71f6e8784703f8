/*
 * Looks up localized strings in the messages resource bundle, which is loaded once at class
 * initialization; a missing key comes back wrapped in exclamation marks, e.g. !title!.
 */
package de.garvovio.smartcardio;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "de.garvovio.smartcardio.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
