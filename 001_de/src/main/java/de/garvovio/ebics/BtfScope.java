package de.garvovio.ebics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * BTF scopes: the country or community whose rules a service follows.
 */
public enum BtfScope {

	GLB,

	BIL,

	CGI,

	DE,

	AT,

	CH,

	FR;

	private static final Map<Locale, ResourceBundle> BUNDLES = new HashMap<Locale, ResourceBundle>();

	/**
	 * Returns the localized scope text; it starts with the scope code.
	 * 
	 * @param scope scope
	 * @param locale display locale
	 * @return localized scope text
	 */
	public static String getText(BtfScope scope, Locale locale) {
		if (scope != null) {
			try {
				// If the key or the whole bundle is missing, the constant's own name is returned.
				return getBundle(locale).getString(scope.name());
			} catch (MissingResourceException e) {
				return scope.name();
			}
		}
		return null;
	}

	private static ResourceBundle getBundle(Locale locale) {
		ResourceBundle res = BUNDLES.get(locale);
		if (res == null) {
			res = ResourceBundle.getBundle("de.garvovio.ebics.client.BTFScope", locale);
			BUNDLES.put(locale, res);
		}
		return res;
	}
}
