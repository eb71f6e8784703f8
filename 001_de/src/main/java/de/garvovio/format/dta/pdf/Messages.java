package de.garvovio.format.dta.pdf;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	
	 /**
	  * Loaded once when the class initializes. If the bundle is missing, the class cannot be used.
	  */
	 private static final ResourceBundle RESOURCE_BUNDLE =ResourceBundle.getBundle("de.garvovio.format.dta.pdf.messages");

	 private Messages() { }
	    
	 /**
     * Gets a string for the given key from this resource bundle or one of its parents. 
     * Calling this method is equivalent to calling ResourceBundle.getString(key)
     * Returns !{key}! in case key is unknown
     * 
     * @param key
     *            the key for the desired string
     * @return the string for the given key
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // An unknown key shows as "!key!" in the report instead of failing, for example
            // "!M8Message.date!".
            return '!' + key + '!';
        }
    }
}
