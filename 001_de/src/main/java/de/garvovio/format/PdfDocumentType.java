/*
 * Looks up a type's description in the PdfDocumentType bundle for the given locale, and returns
 * null when the bundle or the key is missing.
 */
package de.garvovio.format;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PdfDocumentType {
	public static String getDescription(final String type, final Locale locale) {
		try {
			return ResourceBundle.getBundle(
					"de.garvovio.format.PdfDocumentType", locale)
					.getString(type);
		} catch (final MissingResourceException e) {
			return null;
		}
	}
}
