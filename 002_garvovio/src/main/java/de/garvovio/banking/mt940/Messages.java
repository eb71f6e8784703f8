/*
 * Returns localized texts from the mt940 messages bundle and caches one bundle per language code.
 * With arguments, the text goes through MessageFormat. A missing bundle or key yields the key
 * wrapped in '!'.
 */
package de.garvovio.banking.mt940;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
  /**
   * Created on first successful load and keyed by language only, so locales that differ only in
   * country share the first bundle loaded.
   */
  private static Map<String, ResourceBundle> bundles = null;

  private Messages ()
  {
  }

  private static ResourceBundle getBundle (Locale locale)
  {
    ResourceBundle result = null;

    if (bundles != null)
    {
      result = bundles.get (locale.getLanguage ());

      if (result != null)
        return result;
    }

    if (result == null)
    {
      try
      {
        result = ResourceBundle.getBundle ("de.garvovio.banking.mt940.messages", locale);
      }
      catch (MissingResourceException e)
      {
        // A missing bundle is not cached, so every later call tries to load it again.
        return null;
      }
    }

    if (result != null)
    {
      if (bundles == null)
      {
        bundles = new HashMap<String, ResourceBundle> ();
      }

      bundles.put (locale.getLanguage (), result);
    }

    return result;
  }

  public static String getString (String key, Object... args)
  {
    return getString (Locale.getDefault (), key, args);
  }

  public static String getString (Locale locale, String key, final Object... args)
  {
    ResourceBundle bundle = getBundle (locale);

    if (bundle != null)
    {
      try
      {
        // Without arguments the raw text is returned, so quotes and braces in it are not treated
        // as MessageFormat syntax.
        if ((args == null) || (args.length == 0))
        {
          return bundle.getString (key);
        }
        else
        {
          return MessageFormat.format (bundle.getString (key), args);
        }
      }
      catch (MissingResourceException e)
      {
        // wird weiter unten behandelt
      }
    }

    // For example, key "A.label" gives "!A.label!".
    return '!' + key + '!';
  }
}
