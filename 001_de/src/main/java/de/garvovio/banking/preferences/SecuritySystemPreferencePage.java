/*
 * Builds the system-level security page with one field editor for the data encryption setting.
 * performOk compares the value still in the preference store with the editor's new value before
 * the base class saves it. In multi-user versions a change needs confirmation and can be
 * cancelled; otherwise switching encryption on creates and saves a key when EncryptLocalData
 * reports that one is needed.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.Messages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.EncryptLocalData;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class SecuritySystemPreferencePage extends BLPreferencePage {

	/**
	 * Kept so performOk can read the editor's current checkbox value.
	 */
	private BLPreferenceFieldEditor encryptionFieldEditor;

	private static final String CONTEXT_HELP = "de.garvovio.banking.application.preferences_security"; //$NON-NLS-1$

	public SecuritySystemPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), null);
	}

	protected boolean checkPermission() {
		return true;
	}
	
	public String getOppositePageId() {
		return "de.garvovio.banking.preferences.SecurityPreferencePage"; //$NON-NLS-1$
	}

	public void createFieldEditors() {

		// register context help for this page
		IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
		if (help != null)
			help.setHelp(getControl(), CONTEXT_HELP);

		Composite parent = getFieldEditorParent();
		encryptionFieldEditor = new BLPreferenceFieldEditor(PreferenceConstants.ENCRYPT_DATA, parent);
		addField(encryptionFieldEditor);
	}

	public boolean performOk() {

		// The editor is null when createFieldEditors has not run, and then only the base behaviour
		// applies.
		if (encryptionFieldEditor != null) {
			// This reads the store before super.performOk writes the new value, so the comparison
			// still sees the old setting.
			boolean oldEncryptValue = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ENCRYPT_DATA);
			boolean newEncryptValue = encryptionFieldEditor.getBooleanValue();
			if (oldEncryptValue != newEncryptValue) {

				if (de.garvovio.banking.core.Util.isMultiUserVersion()) {
					// ask for confirmation before changing the encryption setting
					String title = newEncryptValue ? Messages.getString("GeneralPreferencePage.encryptData") : Messages.getString("GeneralPreferencePage.decryptData"); //$NON-NLS-1$ //$NON-NLS-2$
					String question = Messages.getString("GeneralPreferencePage.encryptDataWarning"); //$NON-NLS-1$
					// Declining returns false, which keeps the preference dialog open and leaves
					// the stored value unchanged.
					boolean ok = MessageDialog.openQuestion(getShell(), title, question);
					if (!ok)
						return false;
				}
				else {
					// create the encryption key when encryption is switched on
					if (newEncryptValue) {
						if (EncryptLocalData.needUpdate())
							EncryptLocalData.createAndSaveKey(Application.CURRENT_USER, Application.SECURITY_MEDIUM);
					}
				}

			}
		}

		return super.performOk();
	}
}
