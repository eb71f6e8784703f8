/*
 * Reads the transfer plugin's boolean and integer preferences from its preference store on every
 * call, so a changed setting takes effect on the next call; nothing is cached here.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.transfer.gui.Activator;
import de.garvovio.banking.transfer.gui.PreferenceConstants;

public class PreferenceUtil
{
  public static boolean doAllowCallbackForAllStates ()
  {
    return Activator.getDefault ().getPreferenceStore ().getBoolean (PreferenceConstants.ALLOW_CALLBACK_FOR_ALL_STATES);
  }

  public static boolean displayExtendedState ()
  {
    return Activator.getDefault ().getPreferenceStore ().getBoolean (PreferenceConstants.DISPLAY_EXTENDED_STATE);
  }
  
  public static boolean displayColoredStates()
  {
    return Activator.getDefault ().getPreferenceStore ().getBoolean (PreferenceConstants.DISPLAY_COLORED_STATES);
  }
  
  public static boolean doAdditionalPain002Check()
  {
    return Activator.getDefault ().getPreferenceStore ().getBoolean (PreferenceConstants.DO_ADDITIONAL_PAIN002_CHECK);
  }
  
  public static int getMaxPaymentsLocalVopCheck()
  {
    // Yields 0 when neither a value nor a default is stored for this key.
    return Activator.getDefault ().getPreferenceStore ().getInt (PreferenceConstants.MAX_PAYMENTS_LOCAL_VOP_CHECK);
  }
}
