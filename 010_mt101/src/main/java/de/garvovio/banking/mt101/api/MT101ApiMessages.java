package de.garvovio.banking.mt101.api;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Returns localized strings.
 */
public final class MT101ApiMessages {
	/**
	 * Bundles are cached by language only, so locales that differ only in country share the first
	 * bundle loaded.
	 */
	private static Map<String, ResourceBundle> bundles = null;

	/**
	 * Returns the string for the given key.
	 * 
	 * @param key
	 *            Key of a message in the ResourceBundle.
	 * @param values
	 *            Problem specific values.
	 */
	public static String getString(String key, Object... values) {
		return getString(Locale.getDefault(), key, values);
	}

	/**
	 * Returns the string for the given key.
	 * 
	 * @param locale
	 *            The expected language.
	 * @param key
	 *            Key of a message in the ResourceBundle.
	 * @param values
	 *            Problem specific values.
	 */
	public static String getString(Locale locale, String key, Object... values) {
		ResourceBundle localeBundle = getBundle(locale);
		try {
			if (localeBundle != null) {
				// Without values the text is returned as stored. With values it goes through
				// MessageFormat, where single quotes and braces are special.
				if (values == null || values.length == 0) {
					return localeBundle.getString(key);
				} else {
					return new MessageFormat(localeBundle.getString(key), locale)
							.format(values);
				}
			}
		} catch (MissingResourceException e) {
		}
		// A missing bundle or key yields the key between exclamation marks instead of an
		// exception, e.g. "!import.norecipient!".
		return "!" + key + "!";
	}

	private static ResourceBundle getBundle(Locale locale) {
		ResourceBundle rc = null;
		// First use the cache.
		if (bundles != null) {
			rc = bundles.get(locale.getLanguage());
			if (rc != null)
				return rc;
		}
		if (rc == null)
			try {
				rc = ResourceBundle.getBundle(
						"de.garvovio.banking.mt101.api.MT101ApiMessages",
						locale);
			} catch (MissingResourceException e) {
				// Nothing is cached in this case, so the lookup is retried on the next call.
				return null; // There is no resource
			}
		if (rc != null) {
			if (bundles == null) {
				bundles = new HashMap<String, ResourceBundle>();
			}
			bundles.put(locale.getLanguage(), rc);
		}
		return rc;
	}

	/**
	 * Use static methods only.
	 */
	private MT101ApiMessages() {
	}
}
