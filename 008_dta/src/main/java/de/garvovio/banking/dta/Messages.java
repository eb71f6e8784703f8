/*
 * Looks up localized strings in one bundle that is loaded once when the class is initialized.
 */
package de.garvovio.banking.dta;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
  
  protected static final ResourceBundle RESOURCE_BUNDLE = 
    ResourceBundle.getBundle("de.garvovio.banking.dta.messages");

  private Messages() {
  }


  public static String getString (String key) {
    try {
      return RESOURCE_BUNDLE.getString(key);
    } catch (MissingResourceException e) {
      // A missing key comes back wrapped in exclamation marks, so "foo" yields "!foo!".
      return '!' + key + '!';
    }
  }
}
