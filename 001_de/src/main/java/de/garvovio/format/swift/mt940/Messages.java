/*
 * Looks up display texts from the mt940 "messages" resource bundle, either for the default locale
 * through the static method or for a chosen locale through an instance.
 */
package de.garvovio.format.swift.mt940;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

    private static final ResourceBundle RESOURCE_BUNDLE =
        ResourceBundle.getBundle("de.garvovio.format.swift.mt940.messages");

    private final ResourceBundle resourceBundle;
    
    public Messages(Locale locale) {
    	resourceBundle = ResourceBundle.getBundle("de.garvovio.format.swift.mt940.messages", locale);
    }

    public String getLocalString(String key) {
    	return getString(key, resourceBundle);
    }

    public static String getString(String key) {
    	return getString(key, RESOURCE_BUNDLE);
    }
    
    private static String getString(String key, ResourceBundle resourceBundle) {
    	try {
            return resourceBundle.getString(key);
        } catch (MissingResourceException e) {
            // A missing key is returned wrapped instead of throwing, so "title" gives "!title!".
            return '!' + key + '!';
        }
    }

}
