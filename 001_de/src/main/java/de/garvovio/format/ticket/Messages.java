/*
 * Looks up texts in the ticket messages bundle, either in the bundle loaded once for the default
 * locale or in one loaded for a given locale; a missing key yields the key wrapped in exclamation
 * marks, e.g. "!FOO!", instead of an exception.
 */
package de.garvovio.format.ticket;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
  private static final ResourceBundle RESOURCE_BUNDLE =
    ResourceBundle.getBundle("de.garvovio.format.ticket.messages");

  private Messages() {
  }

  public static String getString(String key) {
    try {
      return RESOURCE_BUNDLE.getString(key);
    } catch (MissingResourceException e) {
      return '!' + key + '!';
    }
  }

  public static String getString(String key, Locale l) {
    try {
    	return ResourceBundle.getBundle("de.garvovio.format.ticket.messages", l).getString(key);
    } catch (MissingResourceException e) {
      return '!' + key + '!';
    }
  }

}
