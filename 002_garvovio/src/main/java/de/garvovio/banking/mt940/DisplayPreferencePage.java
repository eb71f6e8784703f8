/*
 * Preference page for display settings of the account and statement views, open to users allowed
 * to view account statements or to admins. Without that permission no editors are created; for VEU
 * clients the balance and DTI options are left out.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.ToggleFieldEditor;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class DisplayPreferencePage extends BLPreferencePage {

	/**
	 * Context help id attached to the page's control.
	 */
	private static final String CONTEXT_HELP = "de.garvovio.banking.mt940.preferences_display_settings"; //$NON-NLS-1$

	public DisplayPreferencePage() {
		super(Helper.getPreferenceStore(), Messages.getString("DisplayPreferencePage.description")); //$NON-NLS-1$
	}

	@Override
	protected boolean checkPermission() {
		User user = Util.getCurrentUser();
		return PreferenceUtil.doAllowViewAccountStatements(user) || user.isAdmin();
	}

	@Override
	public String getOppositePageId() {
		// Id of the paired page that sits on the other side of this one.
		return "de.garvovio.banking.mt940.DisplaySystemPreferencePage";
	}

	protected void createFieldEditors() {
		if (!hasPermission())
			return;
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		// Help is set only when a help system is available.
		if (helpSystem != null)
			helpSystem.setHelp(getControl(), CONTEXT_HELP);

		// VEU clients get neither the balance-with-advice option nor the DTI checkbox and
		// single-booking options.
		boolean isVEU = Util.isVEUClient();
		boolean addDtiOptions = !isVEU;
		boolean addBalanceOptions = !isVEU;

		Composite parent = getFieldEditorParent();
		addField(new BLPreferenceFieldEditor(CmPreferenceConstants.SHOW_CM_FOLDER, parent));
		addField(new BLPreferenceFieldEditor(CmPreferenceConstants.DISPLAY_ALL_HTD_ACCOUNTS, parent));
		if (addBalanceOptions)
			addField(new BLPreferenceFieldEditor(CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO, parent));
		addField(new BLPreferenceFieldEditor(CmPreferenceConstants.RELATE_FREE_LIQUIDITY_TO_VALUE_BALANCE, parent));
		addField(new BLPreferenceFieldEditor(CmPreferenceConstants.ADD_CHECK_BOXES_TO_ACCOUNT_VIEW, parent));
		if (addDtiOptions) {
			addField(new BLPreferenceFieldEditor(CmPreferenceConstants.ADD_CHECK_BOXES_TO_DTI_VIEW, parent));
			addField(new BLPreferenceFieldEditor(CmPreferenceConstants.DISPLAY_ONLY_SINGLE_BOOKINGS, parent));
		}
		// Toggle editor whose two values are "prompt" and "always".
		addField(new ToggleFieldEditor(CmPreferenceConstants.AUTOMATIC_EXPORT_INFO_HIDE, "prompt", "always", null,
				parent));
		Dialog.applyDialogFont(parent);
	}

}
