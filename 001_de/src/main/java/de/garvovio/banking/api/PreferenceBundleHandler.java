package de.garvovio.banking.api;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Caches resource bundles per language, loaded through the subclass's loadBundle.
 */
public abstract
class PreferenceBundleHandler {

	protected Map<String, ResourceBundle> bundles;

	public final
	String getString(String key, Locale locale) {

		ResourceBundle rb;

		if (bundles == null) {
			this.bundles = new HashMap<>();
			rb = null;
		} else {
			// Bundles are keyed by language only, so country variants share one bundle.
			rb = bundles.get(locale.getLanguage());
		}

		if (rb == null) {
			rb = loadBundle(locale);
			bundles.put(locale.getLanguage(), rb);
		}

		try {
			return rb.getString(key);
		} catch (final MissingResourceException ex) {
			// A missing key yields a visible marker instead of an exception.
			return "!PreferenceConstant." + key + "!";
		}
	}

	protected abstract
	ResourceBundle loadBundle(Locale locale);
}
