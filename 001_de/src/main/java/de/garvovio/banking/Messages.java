package de.garvovio.banking;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Streamlined helper class to load messages for a {@link Locale}
 */
public class Messages {

	/**
	 * A shared {@link Messages} instance for the current JVMs default {@link Locale}
	 */
	public static Messages DEFAULT = new Messages(Locale.getDefault());

	/**
	 * Loaded once at class initialisation for the default locale; a missing bundle makes the class
	 * fail to load.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle("de.garvovio.banking.messages");

	private final Locale locale;

	/**
	 * Creates a new {@link Messages} instance
	 * @param locale the {@link Locale} to use
	 */
	public Messages(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Retrieves a message for a given key
	 * @param key the message key
	 * @return the message - or <code>"!" + key + "!"</code> in case the message is not available
	 */
	public String get(String key) {
		// Identity check: only the shared DEFAULT uses the cached bundle; any other instance, even
		// with the same locale, looks its bundle up by locale.
		if (this == DEFAULT) {
			return getString(key);
		} else {
			return getString(locale, key);
		}
	}

	/**
	 * Checks, if the messages contain a '.properties' entry for a given key. Use
	 * this in special cases only! For regular usage, use {@link #getString(String, Object...)} and check
	 * for <code>if (result != null && result.startsWith("!"))</code>
	 * @param key the message key
	 * @return <code>true</code>, if the key is available in the '.properties' file - otherwise not
	 */
	public static boolean contains(String key) {
		try {
			RESOURCE_BUNDLE.getString(key);
			return true;
		} catch (MissingResourceException e) {
			return false;
		}
	}

	/**
	 * Retrieves a message for a given key using the current JVM default locale
	 * @param key the message key
	 * @param args the arguments to format the message
	 * @return the message - or <code>"!" + key + "!"</code> in case the message is not available 
	 */
	public static String getString(String key, Object... args) {
		try {
			String message = RESOURCE_BUNDLE.getString(key);
			// Without args the text is returned unformatted, so quotes and braces stay exactly as
			// in the properties file.
			if (args != null && args.length > 0) {
				message = MessageFormat.format(message, args);
			}
			return message;
		} catch (MissingResourceException e) {
			// char plus String concatenates, giving "!key!".
			return '!' + key + '!';
		}
	}

	/**
	 * Retrieves a message for a given key and {@link Locale}
	 * @param locale the {@link Locale}
	 * @param key the message key
	 * @param args the arguments to format the message
	 * @return the message - or <code>"!" + key + "!"</code> in case the message is not available 
	 */
	public static String getString(Locale locale, String key, Object... args) {
		try {
			ResourceBundle resourceBundle = ResourceBundle.getBundle("de.garvovio.banking.messages",
					locale);
			String message = resourceBundle.getString(key);
			if (args != null && args.length > 0) {
				// Arguments are formatted with the given locale, whereas the default-locale
				// variant uses MessageFormat's default locale.
				message = new MessageFormat(message, locale).format(args);
			}
			return message;
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

}
