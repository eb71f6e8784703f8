/*
 * Looks up the appetizer messages resource bundle for the requested locale.
 */
package de.garvovio.bcs.appetizer;

import java.util.Locale;
import java.util.ResourceBundle;

public class Messages {
  public static ResourceBundle getBundle(Locale locale) {
    return ResourceBundle.getBundle("de.garvovio.bcs.appetizer.messages", locale);
  }

}
