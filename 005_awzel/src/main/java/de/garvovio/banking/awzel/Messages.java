package de.garvovio.banking.awzel;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class to access message strings.
 * 
 */
public final class Messages {

    /** Bundle name for localization. */
    private static final String BUNDLE_NAME = "de.garvovio.banking.awzel.messages"; //$NON-NLS-1$

    /** ResourceBundle of localized messages. */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * Utility classes should not have a public or default constructor, otherwise PMD will complain
     */
    private Messages() {}

    /**
     * Get the internationalized string.
     *
     * @param key The String key to the internationalized value.
     * @return The internationalized {@link String}.
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key shows up as !key! in the interface instead of throwing. Only missing
            // keys are caught; the bundle itself is loaded once when the class initializes.
            return '!' + key + '!';
        }
    }
}
