/*
 * Looks up localized texts in this package's messages bundle, which is loaded once when the class
 * initializes; a missing key returns the key wrapped in exclamation marks, such as
 * "!ImportPage.title!", instead of throwing.
 */
package de.garvovio.banking.imports;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Convenience class for i18n.
 */
public final class Messages {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("de.garvovio.banking.imports.messages");
    
    private Messages() {
        // do not instantiate
    }
    
    public static String getString(final String key) {
        try {
            return BUNDLE.getString(key);
        } catch (final MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
