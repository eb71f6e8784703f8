package de.garvovio.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of resource bundles
 */
public class BundleUtil {

  private BundleUtil() {
  }

  /**
   * @param bundleName base name of the bundle, such as the name of the class it belongs to
   * @return the text of the key in the language of the locale, or "!key!" if there is none
   */
  public static String getDisplayString(String bundleName, String key, Locale locale) {
    try {
      return ResourceBundle.getBundle(bundleName, locale).getString(key);
    } catch (MissingResourceException e) {
      return '!' + key + '!';
    }
  }
}
