/*
 * Builds the preference page for the update information setting on top of the plugin's
 * database-backed store, adds a wrapped hint label whose text depends on the current user's rights
 * and the number of users, and, when the setting is switched off on OK, also clears the version
 * the user chose to skip.
 */
package de.garvovio.banking.update;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * The extended class field preference-page
 */
public class PreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Kept as a field because performOk reads its checkbox state after createFieldEditors has
	 * built it.
	 */
	BLPreferenceFieldEditor updateInformation;

	/**
	 * The base page
	 */
	public PreferencePage() {
		super(GRID);
		// Activator.getPreferenceStore loads customizations and runs the migration check on its
		// first call, so the page works on the database store and not on the plain plugin store.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription(Messages.getString("PreferencePage.autoUpdate.description"));
	}

	@Override
	public void createFieldEditors() {
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.setHelp(getControl(), "de.garvovio.banking.update.preferences_automatic_updates");
		}
		updateInformation = new BLPreferenceFieldEditor(PreferenceConstants.UPDATE_INFORMATION, getFieldEditorParent());
		addField(updateInformation);
		Label label = new Label(getFieldEditorParent(), SWT.WRAP);
		String msg = Messages.getString("AutomaticUpdate.info1"); //$NON-NLS-1$
		// The second hint appears only for users who may run updates or are admins, and the third
		// only when more than one user exists in addition to that.
		if (PreferenceUtil.doAllowUpdates(Util.getCurrentUser()) || Util.isAdminUser()) {
			msg += "\n\n" + Messages.getString("AutomaticUpdate.info2"); //$NON-NLS-1$ //$NON-NLS-2$
			if (User.getAll().size() > 1) {
				msg += "\n\n" + Messages.getString("AutomaticUpdate.info3");
			}
		}
		label.setText(msg);
		// The label spans both grid columns, and the width hint of 300 keeps the wrapping text
		// from widening the page.
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.widthHint = 300;
		data.horizontalSpan = 2;
		label.setLayoutData(data);
	}

	@Override
	public void init(IWorkbench workbench) {
		// nothing to do here
	}

	@Override
	public boolean performOk() {
		// With the skipped version reset to an empty string, the update check in AutomaticUpdate
		// no longer matches a version that was dismissed earlier, so it is offered again.
		if (!updateInformation.getBooleanValue()) {
			// we have unset, so the entry to ingore also has to be removed
			Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.NOT_AGAIN_VERSION, "");
		}
		// Runs after the reset, so the field editors are stored in the same OK action.
		return super.performOk();
	}


}
