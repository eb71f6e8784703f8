/*
 * Preference page for display settings with two editors: one limiting the shown accounts to those
 * with payment permissions, one hiding automatic exports. checkPermission admits a user who may
 * view account statements or who is an admin. createFieldEditors builds nothing unless
 * hasPermission() is true.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class DisplaySystemPreferencePage extends BLPreferencePage
{
  private static final String CONTEXT_HELP = "de.garvovio.banking.mt940.preferences_display_settings";

  public DisplaySystemPreferencePage()
  {
    // The page reads and writes the store held by Helper, which stays null until Helper.initialize
    // has run, so that call must come before this page is built.
    super(Helper.getPreferenceStore(), Messages
        .getString("DisplayPreferencePage.description")); //$NON-NLS-1$
  }

  @Override
  protected boolean checkPermission()
  {
    User user = Util.getCurrentUser();
    // Either right is enough; isAdmin() is only evaluated when the statement-view preference
    // denies access.
    return PreferenceUtil.doAllowViewAccountStatements(user) || user.isAdmin();
  }

  @Override
  public String getOppositePageId()
  {
    return "de.garvovio.banking.mt940.DisplayPreferencePage";
  }

  @Override
  protected void createFieldEditors()
  {
    // Without permission the page stays empty, with no help link and no editors.
    if (!hasPermission())
      return;

    IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();

    // A missing help system only skips the context help; the editors are still added.
    if (helpSystem != null)
    {
      helpSystem.setHelp(getControl(), CONTEXT_HELP);
    }

    Composite parent = getFieldEditorParent();

    addField(new BLPreferenceFieldEditor(
        CmPreferenceConstants.DISPLAY_ONLY_ACCOUNTS_WITH_PAYMENT_PERMISSIONS, parent));
    addField(new BLPreferenceFieldEditor(CmPreferenceConstants.HIDE_AUTOMATIC_EXPORTS, parent));

    // Applied after both editors exist, so their controls get the dialog font too.
    Dialog.applyDialogFont(parent);
  }
}
