/*
 * Preference page for VoP settings in this plugin's preference store, with no description text. It
 * is shown to users who may view sent or fetched files, and to admins. When allowed, it attaches
 * context help and adds field editors for the VoP check, the local VoP check, its payment limit,
 * sending a report with VoP results, and VPZ_DELAY.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class VopPreferencePage extends BLPreferencePage {

	/**
	 * Help context id attached to the page control.
	 */
	private final static String CONTEXT_HELP = "de.garvovio.banking.transfer.preferences_vop_settings";

	public VopPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), null);
	}

	@Override
	protected boolean checkPermission() {
		User currentUser = Util.getCurrentUser();
		// isAdmin() is reached only when neither view right is granted.
		return PreferenceUtil.doAllowViewSentFiles(currentUser) || PreferenceUtil.doAllowViewFetchedFiles(currentUser) ||currentUser.isAdmin();
	}

	@Override
	public String getOppositePageId() {
		// Points to SystemPreferencePage as the paired page.
		return "de.garvovio.banking.transfer.gui.SystemPreferencePage";
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	@Override
	protected void createFieldEditors() {
		// Without permission no editors or help are added.
		if (!hasPermission()) {
			return;
		}
		
		IWorkbenchHelpSystem workbenchHelpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (workbenchHelpSystem != null) {
			workbenchHelpSystem.setHelp(getControl(), CONTEXT_HELP);
		}

		Composite parent = getFieldEditorParent();
		addField(new BLPreferenceFieldEditor(PreferenceConstants.DO_VOP_CHECK, parent));

		addField(new BLPreferenceFieldEditor(PreferenceConstants.DO_LOCAL_VOP_CHECK, parent));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.MAX_PAYMENTS_LOCAL_VOP_CHECK, parent));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.SEND_REPORT_WITH_VOP_RESULTS, parent));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.VPZ_DELAY, parent));

		// Applied after all editors exist so that each one uses the dialog font.
		Dialog.applyDialogFont(parent);
	}

	
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		super.propertyChange(event);
	}
}
