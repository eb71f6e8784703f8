package de.garvovio.banking.awzel.api;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Simple class to provide i18n access for the AWZEL API.
 *
 * @see #getString(java.lang.String, java.lang.Object[])
 */
public final class AwzelApiMessages {


	/**
	 * Bundles are cached by language only. A locale with a country variant therefore reuses the
	 * bundle first loaded for its language.
	 */
	private static Map<String, ResourceBundle> bundles;

	/**
	 * Get the message for {@code key} in the current locale with
	 * given {@code arguments}.
	 * @param key The message key
	 * @param arguments The message arguments
	 * @return If a message for {@code key} can be found in the
	 * message catalog, the message is {@link MessageFormat#format(java.lang.Object[]) formatted}
	 * with {@code arguments} in the current locale and returned. In all other case a {@link String}
	 * with "!{@code key}!" is returned.
	 */
	public static String getString(final String key, final Object... arguments) {
		return getString(Locale.getDefault(), key, arguments);
	}

	/**
	 * Get the message for {@code key} in the given {@code locale} with
	 * given {@code arguments}.
	 * @param locale The locale for which the message should get returned
	 * @param key The message key
	 * @param arguments The message arguments
	 * @return If a message for {@code key} can be found in the
	 * message catalog, the message is {@link MessageFormat#format(java.lang.Object[]) formatted}
	 * with {@code arguments} in the given {@code locale} and returned. In all other case a {@link String}
	 * with "!{@code key}!" is returned.
	 */
	public static String getString(final Locale locale, final String key, final Object... arguments) {
		ResourceBundle b = getBundle(locale);

		if (b != null) {
			try {
				// Without arguments the raw text is returned, so quotes and braces in it are not
				// treated as MessageFormat syntax.
				if(arguments == null || arguments.length == 0) {
					// no treatment as MessageFormat!
					return b.getString(key);
				} else {
					// Formatting with the given locale makes numbers and dates in the arguments
					// follow that locale.
					MessageFormat format = new MessageFormat(b.getString(key), locale);
					String label = format.format(arguments);
					return label;
				}
			} catch (MissingResourceException e) {
				// fall through to the placeholder text
			}
		}

		// A missing bundle or key gives "!key!" instead of an exception. Example: key "a.b" gives
		// "!a.b!".
		return "!" + key + "!";
	}

	private AwzelApiMessages() { }

	/**
	 * ResourceBundle or <code>null</code>
	 */
	private static ResourceBundle getBundle(final Locale locale) {

		ResourceBundle bundle = null;

		if (bundles != null) {
			bundle = bundles.get(locale.getLanguage());

			if(bundle != null) {
				return bundles.get(locale.getLanguage());
			}
		}

		if(bundle == null) {
			try {
			// A failed load is not cached, so every call for that language tries to load the
			// bundle again.
			bundle = ResourceBundle.getBundle("de.garvovio.banking.awzel.api.AwzelApiMessages", locale);
			} catch (MissingResourceException e) {
				// no bundle available, null is returned
			}
		}

		if (bundle != null) {
			if (bundles == null) {
				bundles = new HashMap<String, ResourceBundle>();
			}
			
			bundles.put(locale.getLanguage(), bundle);
		}
		return bundle;
	}

}
