/*
 * Preference page for file transfers, stored in this plugin's preference store and shown only to
 * users who may view sent or fetched files. When the check passes, it attaches context help and
 * adds field editors for the DISPLAY_PROTOCOL_ERROR_DIALOG and IMPORT_UNKNOWN_SENDITEMS keys. Each
 * editor loads and saves its own value.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class SystemPreferencePage extends BLPreferencePage {

	public SystemPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(),
				Messages.getString("PreferencePage.description")); //$NON-NLS-1$
	}

	@Override
	protected boolean checkPermission() {
		// The page is allowed when either view right is granted; the second right is looked up
		// only if the first check returns false.
		return PreferenceUtil.doAllowViewSentFiles(Util.getCurrentUser()) || PreferenceUtil.doAllowViewFetchedFiles(Util.getCurrentUser());
	}

	@Override
	public String getOppositePageId() {
		// Names the paired transfer preference page by its id.
		return "de.garvovio.banking.transfer.gui.PreferencePage";
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	@Override
	protected void createFieldEditors() {
		// Without permission no editors are added, so the page stays empty.
		if (!hasPermission()) {
			return;
		}
		IWorkbenchHelpSystem workbenchHelpSystem = PlatformUI.getWorkbench().getHelpSystem();
		// The workbench help system can be absent, so context help is attached only when it
		// exists.
		if (workbenchHelpSystem != null) {
			workbenchHelpSystem.setHelp(getControl(), "de.garvovio.banking.transfer.preferences_file_transfers");
		}
		Composite parent = getFieldEditorParent();
		addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_PROTOCOL_ERROR_DIALOG, parent));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.IMPORT_UNKNOWN_SENDITEMS, parent));

		// Runs after all editors are added so that each of their controls picks up the dialog
		// font.
		Dialog.applyDialogFont(parent);
	}
}
