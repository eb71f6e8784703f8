/*
 * Preference page for statement settings backed by the module's preference store, shown with
 * content only to users allowed to view account statements. Which field editors appear depends on
 * Util.isVEUClient(); help is bound to the page, and the dialog font is applied once all editors
 * exist.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLDirectoryFieldEditor;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class SystemPreferencePage extends BLPreferencePage {

	private static final String CONTEXT_HELP = "de.garvovio.banking.mt940.preferences_account_information";

	public SystemPreferencePage() {
		super(Helper.getPreferenceStore(), Messages.getString("PreferencePage.preferences.title"));
	}

	@Override
	protected boolean checkPermission() {
		return PreferenceUtil.doAllowViewAccountStatements(Util.getCurrentUser());
	}

	@Override
	public String getOppositePageId() {
		return "de.garvovio.banking.mt940.PreferencePage";
	}

	@Override
	public void createFieldEditors() {
		// Without permission no editors are added, leaving the page empty.
		if (!hasPermission()) {
			return;
		}
		IWorkbenchHelpSystem whs = PlatformUI.getWorkbench().getHelpSystem();
		if (whs != null) {
			// Help is attached to the parent of the field editor area so that it covers the whole
			// page.
			whs.setHelp(getFieldEditorParent().getParent(), CONTEXT_HELP);
		}

		boolean isVeuClient = Util.isVEUClient();
		// Both flags are simply the negation of isVeuClient, so every conditional editor below
		// appears on the same clients; a VEU client sees only the export single bookings, ask for
		// initial history and history time range editors.
		boolean isEssClientOrEnterprise = !isVeuClient;

		boolean isMandantClient = !isVeuClient;
		Composite parent = getFieldEditorParent();
		if (isMandantClient) {
			addField(new BLPreferenceFieldEditor(CmPreferenceConstants.DELETE_OLD_ADVICES, parent));
		}
		addField(new BLPreferenceFieldEditor(CmPreferenceConstants.EXPORT_SINGLE_BOOKINGS, parent));
		if (isEssClientOrEnterprise) {
			addField(new BLPreferenceFieldEditor(CmPreferenceConstants.CONNECT_PAYMENTS_WITH_BOOKING,
					parent));
			addField(new BLPreferenceFieldEditor(
					CmPreferenceConstants.DTI_MT940_MATCHING_WITH_AMOUNT, parent));
			addField(new BLPreferenceFieldEditor(CmPreferenceConstants.CREATE_VIRTUAL_STATEMENTS,
					parent));
			addField(new BLPreferenceFieldEditor(CmPreferenceConstants.DISPLAY_VIRTUAL_STATEMENTS,
					parent));
			addField(new BLPreferenceFieldEditor(CmPreferenceConstants.CONVERT_EBCDIC_TO_ASCII,
					parent));
			addField(new BLPreferenceFieldEditor(CmPreferenceConstants.TOLERANCE_DTI_MT940_MATCHING,
					parent));
		}
		addField(new BLPreferenceFieldEditor(CmPreferenceConstants.ASK_FOR_INITIAL_HISTORY, parent));
		addField(new BLPreferenceFieldEditor(CmPreferenceConstants.HISTORY_TIME_RANGE, parent));
		if (isEssClientOrEnterprise) {
			addField(new BLDirectoryFieldEditor(CmPreferenceConstants.IMPORT_DIR, parent));
		}
		// Called after all editors are added, so every created control gets the dialog font.
		Dialog.applyDialogFont(parent);
	}
}
