/*
 * Preference page for distributed-signature system settings that only some users may edit: those
 * for whom the preference utility allows VEU, or admins. When the check passes, it attaches a
 * context help id and adds two field editors bound to the plugin preference store.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Systemeinstellungen für die verteilte Unterschriftleistung
 * 
 */
public class DSSystemPreferencePage extends BLPreferencePage {
	
	private static final String CONTEXT_HELP = "de.garvovio.banking.application.preferences_distributed_signature";
	
	public DSSystemPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), Messages.getString("GeneralPreferencePage.ds_description"));
	}

	protected boolean checkPermission() {
		User currentUser = Util.getCurrentUser();
		// Because of short-circuit evaluation, isAdmin is only asked when VEU is denied for the
		// current user.
		return PreferenceUtil.doAllowVEU(currentUser) || currentUser.isAdmin();
	}

	public String getOppositePageId() {
		return "de.garvovio.banking.preferences.DSPreferencePage";
	}

	protected void createFieldEditors() {
		// Without permission the page stays empty, so neither the help context nor any editor is
		// set up.
		if (!hasPermission())
			return;
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null)
			helpSystem.setHelp(getFieldEditorParent().getParent(), CONTEXT_HELP);
		Composite fieldEditorParent = getFieldEditorParent();
		addField(new BLPreferenceFieldEditor(PreferenceConstants.DS_DISPLAY_DETAILS, fieldEditorParent));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.DS_QUICK_SIGN, fieldEditorParent));
	}

}
