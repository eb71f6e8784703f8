package de.garvovio.util;

import java.util.Locale;

/**
 * An object whose text can be given in the language of a locale
 */
public interface LocalizableString {

  /**
   * @return the text in the language of the locale
   */
  String toString(Locale locale);
}
