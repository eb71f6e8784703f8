/*
 * Reads and writes the SEPA preference that controls whether a payment is displayed as a single
 * booking, through a DatabasePreferenceStore scoped to the user. The stored string may be "true",
 * "false", "alwaysTrue" or "alwaysFalse".
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.sepa.PreferenceConstants;

public class PreferenceUtil
{
  
  public static boolean getDisplayPaymentAsSingleBooking(User user) {
    DatabasePreferenceStore preferenceStore = new DatabasePreferenceStore(Preference.ApplicationId.SEPA, user);
    String value = preferenceStore.getString(PreferenceConstants.DISPLAY_PAYMENT_AS_SINGLE_BOOKING);
    boolean show;
    // A switch on a null String throws NullPointerException, so the store must return a non-null
    // value. Any unlisted value reads as false.
    switch (value) {
      case "true":
      case "alwaysTrue":
        show = true;
        break;
      case "false":
      case "alwaysFalse":
      default:
        show = false;
        break;
    }
    return show;
  }

  public static void saveDisplayPaymentAsSingleBooking(User user, boolean value) {
    DatabasePreferenceStore preferenceStore = new DatabasePreferenceStore(Preference.ApplicationId.SEPA, user);
    boolean saveValue;
    String oldValue = preferenceStore.getString(PreferenceConstants.DISPLAY_PAYMENT_AS_SINGLE_BOOKING);
    // Only "true" and "false" can be overwritten. With "alwaysTrue", "alwaysFalse" or any other
    // value, the call stores nothing.
    switch (oldValue) {
      case "false":
      case "true":
        saveValue = true;
        break;
      default:
        saveValue = false;
    }
    if (saveValue) {
      preferenceStore.setValue(PreferenceConstants.DISPLAY_PAYMENT_AS_SINGLE_BOOKING, value);
    }
  }
  
}
