/*
 * Preference page listing the print related send report and notification settings as field editors
 * placed directly on the page, without groups; it opens only for users allowed to view sent or
 * fetched files, or for admins.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Preference page for the print preferences.
 * 
 */
public class PrintPreferencePage extends BLPreferencePage {
	
	/**
	 * Path for context help id.
	 */
	private final static String CONTEXT_HELP = "de.garvovio.banking.transfer.preferences_print_settings";
	
	/**
	 * Constructor for the new preference page.
	 */
	public PrintPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), null);
	}

	@Override
	protected boolean checkPermission() {
		// Unlike PreferencePage, admins pass even without either view right; the user is fetched
		// once and reused for all three checks.
		User currentUser = Util.getCurrentUser();
		return PreferenceUtil.doAllowViewSentFiles(currentUser)
				|| PreferenceUtil.doAllowViewFetchedFiles(currentUser)
				|| currentUser.isAdmin();
	}

	@Override
	public String getOppositePageId() {
		return PrintSystemPreferencePage.class.getName();
	}

	@Override
	protected void createFieldEditors() {
		// Without permission neither the help context nor any editor is created.
		if (!hasPermission()) {
			return;
		}
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.setHelp(getControl(),
					CONTEXT_HELP);
		}
		Composite fieldEditorParent = getFieldEditorParent();

		// Editors appear in the order added; PRINT_SEND_REPORT and PRINT_NEW_NOTIFICATIONS offer
		// the choices always, never and prompt given by PreferenceConstants.
		addField(new BLPreferenceFieldEditor(PreferenceConstants.PRINT_SEND_REPORT, fieldEditorParent));

		addField(new BLPreferenceFieldEditor(PreferenceConstants.SEND_REPORT_WITH_TICKET, fieldEditorParent));

		addField(new BLPreferenceFieldEditor(PreferenceConstants.SEND_REPORT_WITH_PTK, fieldEditorParent));

		addField(new BLPreferenceFieldEditor(PreferenceConstants.SEND_REPORT_WITH_STATUS_REPORTS, fieldEditorParent));

		addField(new BLPreferenceFieldEditor(PreferenceConstants.PRINT_NEW_NOTIFICATIONS, fieldEditorParent));

		addField(new BLPreferenceFieldEditor(PreferenceConstants.SHOW_ADDITIONAL_INFORMATION, fieldEditorParent));

		Dialog.applyDialogFont(fieldEditorParent);
	}
}
