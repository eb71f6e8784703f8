package de.garvovio.banking.payments.api;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages for the payment API.
 */
public final class PaymentApiMessages {

	/**
	 * Locale specific resource bundles
	 */
	private static Map<String, ResourceBundle> bundles;
	
	/**
	 * Gets the string for the specified key.
	 * @param pKey The key
	 * @param pParamters The parameters
	 * @return The string for the specified key
	 */
	public static String getString(final String pKey, final Object... pParamters) {
		// Uses the JVM default locale.
		return getString(Locale.getDefault(), pKey, pParamters);
	}

	/**
	 * Gets the string for the specified locale and key.
	 * @param pLocale The locale
	 * @param pKey The key
	 * @param pParameters The parameters
	 * @return The string for the specified locale and key
	 */
	public static String getString(final Locale pLocale, final String pKey, final Object... pParameters) {
		final ResourceBundle bundle = getBundle(pLocale);
		if(bundle != null) {
			try {
				// MessageFormat is applied only when parameters are given. Without parameters, the
				// text is returned as stored, including quotes and braces.
				if(pParameters != null && pParameters.length > 0)
					return new MessageFormat(bundle.getString(pKey), pLocale).format(pParameters);
				return bundle.getString(pKey);
			}
			catch(final MissingResourceException e) {
				// Simply return below
			}
		}
		// A missing bundle or key yields "!key!" instead of an exception. For example, key "x"
		// gives "!x!".
		return "!" + pKey + "!";
	}
	
	/**
	 * Gets the bundle for the specified locale.
	 * @param pLocale The locale
	 * @return The bundle for the specified locale; {@code null}, if not available
	 */
	private static ResourceBundle getBundle(final Locale pLocale) {
		ResourceBundle bundle = null;
		if(bundles != null) {
			// The cache is keyed by language only, so locales sharing a language share the first
			// bundle loaded for it.
			bundle = bundles.get(pLocale.getLanguage());
			if(bundle != null)
				return bundle;
		}
		
		if(bundle == null) {
			try {
				bundle = ResourceBundle.getBundle("de.garvovio.banking.payments.api.PaymentApiMessages", pLocale);
			}
			catch(final MissingResourceException mre) {
				// A missing bundle is not cached, so lookup is retried on every call.
				return null;
			}
		}
		
		if(bundle != null) {
			if(bundles == null)
				bundles = new HashMap<String, ResourceBundle>();
			bundles.put(pLocale.getLanguage(), bundle);
		}
		
		return bundle;
	}

	/**
	 * Hidden constructor.
	 */
	private PaymentApiMessages() {
		// Hidden constructor...
	}
	
}
