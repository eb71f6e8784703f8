/*
 * Binds the SEPA notification printer to the local encryption instance and default locale so it
 * can be created without arguments.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.transfer.api.SEPANotificationPrinter;

import java.util.Locale;

public class SEPANotificationHandler extends SEPANotificationPrinter
{
  public SEPANotificationHandler ()
  {
    super (Util.getLocalEncryptInstance(), Locale.getDefault ());
  }
}
