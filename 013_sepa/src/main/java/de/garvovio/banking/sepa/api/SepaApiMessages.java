/*
 * Looks up localized SEPA API texts from the SepaApiMessages resource bundle and caches each
 * loaded bundle by language code. With arguments, the text is formatted through MessageFormat.
 * Without arguments, the raw text is returned. A missing bundle or key gives the name wrapped in
 * exclamation marks.
 */
package de.garvovio.banking.sepa.api;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class SepaApiMessages {
  
  /**
   * The cache is created on first use and keyed by language only, so locales that differ only in
   * country share the first bundle loaded for that language.
   */
  private static Map<String, ResourceBundle> bundles;
  
  public static String getString(String name, Object... args) {
    return getString(Locale.getDefault(), name, args);
  }
  
  public static String getString(Locale locale, String name, Object... args) {
    ResourceBundle bundle = getBundle(locale);
    if (bundle != null) {
      try {
        // Without arguments the raw string is returned, so MessageFormat quoting and placeholders
        // are not processed.
        if (args == null || args.length == 0) {
          return bundle.getString(name);
        }
        MessageFormat formatter = new MessageFormat(bundle.getString(name), locale);
        return formatter.format(args);
      } catch (MissingResourceException ex) {
      }
    }
    // Reached when there is no bundle or no such key. For example, "foo" gives "!foo!".
    return "!" + name + "!";
  }
  
  
  private static ResourceBundle getBundle(Locale locale) {
    ResourceBundle bundle = null;
    if (bundles != null) {
      bundle = bundles.get(locale.getLanguage());
      if (bundle != null) {
        return bundle;
      }
    }
    if (bundle == null) {
      try {
        bundle = ResourceBundle.getBundle("de.garvovio.banking.sepa.api.SepaApiMessages", locale);
      } catch (MissingResourceException ex) {
        // A missing bundle is not cached, so the lookup is tried again on the next call.
        return null;
      }
    }
    if (bundle != null) {
      if (bundles == null) {
        bundles = new HashMap<String, ResourceBundle>();
      }
      bundles.put(locale.getLanguage(), bundle);
    }
    return bundle;
  }
  
  private SepaApiMessages() {
  }
  
  
}
