/*
 * Looks up localized texts in the payments core bundle and fills placeholders through
 * MessageFormat when arguments are given.
 */
package de.garvovio.banking.payments.core;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
  public static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("de.garvovio.banking.payments.core.messages");
  public static Messages DEFAULT = new Messages();

  public String get(String key)
  {
    return getString(Locale.getDefault(), key);
  }

  public static String getString(String key, Object... arguments) {
    return getString(Locale.getDefault(), key, arguments);
  }

  /**
   * The bundle is loaded for the given locale on each call. Without arguments the raw text is
   * returned, so quotes and braces are not processed. A missing bundle or key gives the key in
   * exclamation marks, e.g. "x" gives "!x!".
   */
  public static String getString(Locale locale, String key, Object... arguments) {
    try {
      ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.banking.payments.core.messages", locale);
      if (bundle != null) {
        if ((arguments == null) || (arguments.length == 0)) {
          return bundle.getString(key);
        }

        return new MessageFormat(bundle.getString(key), locale).format(arguments);
      }
    }
    catch (MissingResourceException ex) {
      // missing keys are shown as !key!
    }
    return "!" + key + "!";
  }
}
