/*
 * Builds a preference page of print-output settings, shown only to users who may view account
 * statements. createFieldEditors checks that permission, attaches context help and adds the
 * editors in a fixed order, omitting the advice and DTI print options on a VEU client. It works on
 * the same plugin preference store as the account preference page, so the values set here, such as
 * PRINT_SEPARATELY_PER_BANK, are what the printing code reads.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Preference page for Print Settings
 */

public class PrintPreferencePage extends BLPreferencePage {
	
  /**
   * Context help ID bound to the parent of the field editor area when the page is built.
   */
  private static final String CONTEXT_HELP = "de.garvovio.banking.mt940.preferences_print_settings"; //$NON-NLS-1$
  
  public PrintPreferencePage() {
    // Reads and writes the plugin-wide store returned by Helper, the same one PrintAction and
    // PrintUtil consult.
    super(Helper.getPreferenceStore(), Messages.getString("PrintPreferencePage.description"));
  }
    
  @Override
  protected boolean checkPermission() {
    // Same permission rule as the account preference page: viewing account statements must be
    // allowed.
    return PreferenceUtil.doAllowViewAccountStatements(Util.getCurrentUser());
  }

  @Override
  public String getOppositePageId() {
    return "de.garvovio.banking.mt940.SystemPreferencePage";
  }

  @Override
  protected void createFieldEditors() {

    // Without permission the page is left empty and no help is bound.
    if (!hasPermission())
      return;

    IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
    // Help binding is skipped when the workbench returns no help system.
    if (helpSystem != null)
      helpSystem.setHelp(getFieldEditorParent().getParent(), CONTEXT_HELP);

    Composite parent = getFieldEditorParent();
    // Editors appear on the page in the order they are added here.
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_ACCOUNT_OVERVIEW_GROUPING, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_BOOKING_OVERVIEW_GROUPING, parent));    
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_PAGE_INFORMATIONS, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.REPEAT_STATEMENT_INFORMATIONS, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.NEW_PAGE_ON_PRINT, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_ONE_BOOKING_PER_PAGE, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.INSERT_SEPARATOR_BETWEEN_STATEMENTS, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_ALTERNATING_BACKGROUND, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_ALL_BOOKING_DETAILS, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_SINGLE_BOOKINGS, parent));
    // PrintAction.run reads this flag to decide between one print job and one job per bank.
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_SEPARATELY_PER_BANK, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_TOTAL_AMOUNT_PER_STATEMENT, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_TOTAL_AMOUNT, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_ADDITIONAL_STATEMENT_INFO, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_NEW_FETCHED_STATEMENTS, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_NEW_IMPORTED_STATEMENTS, parent));
    
    // A VEU client omits these five advice and DTI options, while the sorting editor below is
    // always added last.
    if (!Util.isVEUClient()) {
	    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_NEW_FETCHED_ADVICES, parent));
	    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_NEW_IMPORTED_ADVICES, parent));
	    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_NEW_FETCHED_DTI_FILES, parent));
	    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_NEW_IMPORTED_DTI_FILES, parent));
	    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_NEW_DTI_AS_OVERVIEW, parent));    
    }
    
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.PRINT_BOOKING_SORTING, parent));
    
    Dialog.applyDialogFont(parent);
  }

}
