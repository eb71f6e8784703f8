package de.garvovio.banking.mt940;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer
{

  public PreferenceInitializer ()
  {
  }

  /**
   * Sets no default values.
   */
  @Override
  public void initializeDefaultPreferences ()
  {
  }
}
