package de.garvovio.banking.mt940;

import de.garvovio.banking.core.EclipseLogger;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.mt940.api.CmLogger;
import de.garvovio.banking.mt940.api.EclipseFreeHelper;
import de.garvovio.banking.mt940.ui.StatementView;
import de.garvovio.banking.mt940.ui.ValueBalancesView;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.util.BLLogger;

import java.math.BigDecimal;

import org.eclipse.core.runtime.ILog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Static holder for the MT940 plugin's stores, loggers and dialog settings. Every getter returns
 * null until initialize has run.
 */
public class Helper extends EclipseFreeHelper
{
  public static String PLUGIN_ID = "de.garvovio.banking.mt940";

  private static IPropertyChangeListener propertyChangeListener = null;

  public static boolean balancesWithAdvices = false;

  private static EclipseDatabasePreferenceStore preferenceStore;
  private static IPreferenceStore oldPreferenceStore;
  private static ILog logger;
  private static BLLogger blLogger;
  private static IDialogSettings dialogSettings;

  /**
   * Return the preference store for the MT940 plugin.
   *
   * @return the preference store for the MT940 plugin.
   */
  public static EclipseDatabasePreferenceStore getPreferenceStore()
  {
    return preferenceStore;
  }

  /**
   * @return the normal eclipse preference store
   */
  public static IPreferenceStore getOldEclipsePreferenceStore()
  {
    return oldPreferenceStore;
  }

  /**
   * Get the log of the plugin. The returned log can be used by other plugins
   * for logging messages together with the ones of this plugin.
   *
   * @return the log of the application.
   */
  public static ILog getLog()
  {
    return logger;
  }

  /**
   * Return the bl logger of the plugin.
   *
   * @return the bl logger of the application.
   */
  public static BLLogger getBLLogger()
  {
    return blLogger;
  }

  public static IDialogSettings getDialogSettings()
  {
    return dialogSettings;
  }

  /**
   * Must run before getPreferenceStore, getLog, getBLLogger or getBalance is used.
   */
  public static void initialize(EclipseDatabasePreferenceStore store, IPreferenceStore oldStore,
      ILog lg, IDialogSettings dialogSet)
  {
    preferenceStore = store;
    oldPreferenceStore = oldStore;
    logger = lg;
    // Built from logger, so logger has to be assigned first.
    blLogger = new EclipseLogger(logger, PLUGIN_ID);
    // Needs blLogger, hence it runs after blLogger is created.
    CmLogger.createCmLogger(blLogger, Util.getCurrentUser());
    dialogSettings = dialogSet;

    // Both flags are cached in static fields so readers need not query the store; the listener
    // below keeps them in step with later changes.
    balancesWithAdvices = store.getBoolean(CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO);

    EclipseFreeHelper.enrichWithParent = store
        .getBoolean(CmPreferenceConstants.ENRICH_DTI_INFORMATIONS);

    propertyChangeListener = new IPropertyChangeListener()
    {

      @Override
      public void propertyChange(PropertyChangeEvent event)
      {
        String property = event.getProperty();
        // A credit limit column change only needs the views redrawn; no cached value changes.
        if (CmPreferenceConstants.DISPLAY_COLUMNS_WITH_CREDIT_LIMIT.getId().equals(property))
        {
          StatementView.refresh();
          ValueBalancesView.refresh();
          return;
        }
        if (CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO.getId().equals(property))
        {
          // The cached flag is updated before the refresh so the views recompute with the new
          // value.
          balancesWithAdvices = Util.getBoolean(event.getNewValue());
          StatementView.refresh();
          ValueBalancesView.refresh();
          return;
        }
        // Only the statement view depends on this setting.
        if (CmPreferenceConstants.RELATE_FREE_LIQUIDITY_TO_VALUE_BALANCE.getId().equals(property))
        {
          StatementView.refresh();
          return;
        }
        if (CmPreferenceConstants.ENRICH_DTI_INFORMATIONS.getId().equals(property))
        {
          // Only the flag is updated; no view is refreshed for this setting.
          EclipseFreeHelper.enrichWithParent = Util.getBoolean(event.getNewValue());
        }
      }
    };
    store.addPropertyChangeListener(propertyChangeListener);
  }

  /**
   * Get the balance of a CmBalance object, including advice bookings if it is
   * set for this plugin.
   *
   * @param balance
   *          object to get the balance amount from
   * @return the balance amount depending on the set of advice bookings
   */
  public static BigDecimal getBalance(CmBalance balance)
  {
    // Uses the cached advice flag, so the result follows the latest value of the preference.
    return getBalance(balance, true, balancesWithAdvices);
  }

  /**
   * Static members only; no instances.
   */
  private Helper()
  {
  }
}
