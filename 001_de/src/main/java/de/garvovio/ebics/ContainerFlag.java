/*
 * Turns each ContainerFlag constant into a display label for a given locale, looking it up in a
 * resource bundle and keeping one bundle per locale in a static map. A null flag gives null.
 */
package de.garvovio.ebics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public enum ContainerFlag {
	XML, SVC, ZIP;
	private static final Map<Locale, ResourceBundle> bundleCache = new HashMap();

	public static String getLabel(ContainerFlag flag, Locale locale) {
		if (flag != null) {
			try {
				// bundleFor also runs inside this try, so a locale with no bundle falls back to
				// the constant name, as a missing key does.
				return bundleFor(locale).getString(flag.name());
			} catch (MissingResourceException e) {
				return flag.name();
			}
		}
		return null;
	}

	private static ResourceBundle bundleFor(Locale locale) {
		// A locale is looked up in the resource system only once; after that every call for the
		// same Locale reuses the stored bundle.
		ResourceBundle bundle = bundleCache.get(locale);
		if (bundle == null) {
			bundle = ResourceBundle.getBundle("de.garvovio.ebics.client.BTFContainerFlag", locale);
			bundleCache.put(locale, bundle);
		}
		return bundle;
	}
}
