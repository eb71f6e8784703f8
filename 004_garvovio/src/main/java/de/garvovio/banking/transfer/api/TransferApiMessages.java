/*
 * Looks up localized transfer texts in the TransferApiMessages resource bundle and fills
 * placeholders through MessageFormat when parameters are given. Bundles are cached per language,
 * and a missing bundle or key yields "!key!" instead of an exception.
 */
package de.garvovio.banking.transfer.api;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class TransferApiMessages {

	/**
	 * Keyed by language only, so de_DE and de_AT share whichever bundle was loaded first. The map
	 * is created lazily.
	 */
	private static Map<String, ResourceBundle> bundles;

	public static String getString(String key, Object... params) {
		return getString(Locale.getDefault(), key, params);
	}

	public static String getString(Locale locale, String key, Object... params) {
		ResourceBundle bundle = getBundle(locale);
		if (bundle != null) {
			try {
				// Without parameters the raw text is returned, so MessageFormat quoting does not
				// apply to it.
				if (params == null || params.length == 0) {
					return bundle.getString(key);
				} else {
					return new MessageFormat(bundle.getString(key), locale).format(params);
				}
			} catch (MissingResourceException e) {
			}
		}
		return "!" + key + "!";
	}

	private static ResourceBundle getBundle(Locale locale) {
		ResourceBundle bundle = null;

		if (bundles != null) {
			bundle = bundles.get(locale.getLanguage());
			if (bundle != null) {
				return bundle;
			}
		}
		if (bundle == null) {
			try {
				bundle = ResourceBundle.getBundle("de.garvovio.banking.transfer.api.TransferApiMessages", locale);
			} catch (MissingResourceException e) {
				// A failed load is not cached and is retried on the next call.
				return null;
			}
		}
		if (bundle != null) {
			if (bundles == null) {
				bundles = new HashMap<>();
			}
			bundles.put(locale.getLanguage(), bundle);
		}
		return bundle;
	}

	private TransferApiMessages() {
	}

}
