/*
 * Builds a preference page of field editors for statement fetching, refresh and conversion
 * settings, shown only when the current user may view account statements. createFieldEditors
 * checks that permission, attaches context help, then adds the editors in a fixed order. It leaves
 * out the VMK and DTI editors on a VEU client and the BKA editors when no BKA statements exist.
 * While building the page it also runs a one-time migration that copies an inverted flag from the
 * old store into the new one and stamps a version so the migration does not repeat.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BKAUtils;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Preference page for Mt940 Plugin
 */
public class PreferencePage extends BLPreferencePage {

	/**
	 * Target version for migrateToVersion1: migration runs only while the stored
	 * VERSION_PREFERENCE_PAGE value is below this.
	 */
	private static final int VERSION_1 = 1;
	private static final String CONTEXT_HELP = "de.garvovio.banking.mt940.preferences_account_information"; //$NON-NLS-1$

  public PreferencePage() {
    super(Helper.getPreferenceStore(), Messages
        .getString("PreferencePage.preferences.title")); //$NON-NLS-1$
  }


  @Override
  protected boolean checkPermission() {
    // createFieldEditors consults hasPermission and adds nothing when this check fails.
    return PreferenceUtil.doAllowViewAccountStatements(Util.getCurrentUser());
  }


  @Override
  public String getOppositePageId() {
    return "de.garvovio.banking.mt940.SystemPreferencePage";
  }


  @Override
  public void createFieldEditors() {

    // Without permission the page stays empty: no help binding, no editors and no migration.
    if (!hasPermission())
      return;

    IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
    // The help system may be absent, and context help is bound to the parent of the field editor
    // area.
    if (helpSystem != null)
      helpSystem.setHelp(getFieldEditorParent().getParent(), CONTEXT_HELP);

    boolean noDti = Util.isVEUClient();
    // VMK and DTI editors share one switch, so a VEU client hides both groups.
    boolean noVmk = noDti;
    Composite parent = getFieldEditorParent();
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.AUTOMATIC_STA_FETCH, parent));
    if (!noVmk)
      addField(new BLPreferenceFieldEditor(CmPreferenceConstants.AUTOMATIC_VMK_FETCH, parent));
    // BKA editors depend on existing BKA statements, checked separately for the fetch and refresh
    // options.
    if (BKAUtils.hasBkaStatements())
      addField(new BLPreferenceFieldEditor(CmPreferenceConstants.AUTOMATIC_BKA_FETCH, parent));
    if (!noDti)
      addField(new BLPreferenceFieldEditor(CmPreferenceConstants.AUTOMATIC_DTI_FETCH, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.REFRESH_WITH_STA_FETCH, parent));
    if (!noVmk)
      addField(new BLPreferenceFieldEditor(CmPreferenceConstants.REFRESH_WITH_VMK_FETCH, parent));
    if (BKAUtils.hasBkaStatements())
      addField(new BLPreferenceFieldEditor(CmPreferenceConstants.REFRESH_WITH_BKA_FETCH, parent));
    if (!noDti)
      addField(new BLPreferenceFieldEditor(CmPreferenceConstants.REFRESH_WITH_DTI_FETCH, parent));
    if (!noVmk)
      addField(new BLPreferenceFieldEditor(CmPreferenceConstants.FETCH_STATEMENT_WHEN_NOTIFIED, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.SPLIT_MT940_PURPOSE_INTO_SEPA_TAGS, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.MERGE_SHEETS_IN_STATEMENT_CONVERSION, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.CONVERSION_USE_POSITIVE_DEBITS, parent));
    // Runs on every page build, between the conversion and DTI editors, and does nothing once the
    // stored version has reached VERSION_1.
    migrateToVersion1();
    if (!noDti)
      addField(new BLPreferenceFieldEditor(CmPreferenceConstants.ENRICH_DTI_INFORMATIONS, parent));
    Dialog.applyDialogFont(parent);
  }


  /**
   * Example: stored version 0 is below 1, so an old overviewWithoutAdvice of true becomes
   * BALANCES_WITH_ADVICE_INFO false, the version becomes 1 and an info entry is logged; the next
   * call sees 1 and changes nothing.
   */
  public static void migrateToVersion1() {
    EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
    if (store.getInt(CmPreferenceConstants.VERSION_PREFERENCE_PAGE) < VERSION_1) {
      store.setValue(
          CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO,
          !Helper.getOldEclipsePreferenceStore().getBoolean("overviewWithoutAdvice"));
      // The version is written after the value, so the migration is applied once.
      store.setValue(CmPreferenceConstants.VERSION_PREFERENCE_PAGE, VERSION_1);
      Helper.getLog().log(new Status(IStatus.INFO, Helper.PLUGIN_ID,
          "PreferencePage: Migrated preferences to version = 1")); //$NON-NLS-1$
    }
  }


  /**
   * Same migration with a caller-supplied store and log, though the old value is still read
   * through Helper.
   */
  public static void migrateToVersion1(EclipseDatabasePreferenceStore store, ILog log) {
    if (store.getInt(CmPreferenceConstants.VERSION_PREFERENCE_PAGE) < VERSION_1) {
      store.setValue(
          CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO,
          !Helper.getOldEclipsePreferenceStore().getBoolean("overviewWithoutAdvice"));
      store.setValue(CmPreferenceConstants.VERSION_PREFERENCE_PAGE, VERSION_1);
      log.log(new Status(IStatus.INFO, Helper.PLUGIN_ID,
          "PreferencePage: Migrated preferences to version = 1")); //$NON-NLS-1$
    }
  }
}
