/*
 * Checkbox editor for the separate-passwords setting. Ticking the box asks for confirmation and
 * reverts it if the user declines. Any accepted change is reported to the page when that page is a
 * PasswordRequirementPage.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

public class SeparatePasswordsFieldEditor extends BLPreferenceFieldEditor {
	/**
	 * Page used as the dialog's parent shell and, when it is a PasswordRequirementPage, told about
	 * each accepted change.
	 */
	private final FieldEditorPreferencePage page;

	public SeparatePasswordsFieldEditor(DatabasePreferenceConstant constant, Composite parent, FieldEditorPreferencePage page) {
		super(constant, parent);
		this.page = page;
	}

	public void widgetSelected(SelectionEvent event) {
		if (checkBox.getSelection()) {
			String title = Messages.getString("PasswordRequirementPage.separatePasswordsHint.title"); //$NON-NLS-1$
			String question = Messages.getString("PasswordRequirementPage.separatePasswordsHint.message"); //$NON-NLS-1$
			boolean ret = MessageDialog.openQuestion(page.getShell(), title, question);
			if (!ret) {
				checkBox.setSelection(false);
				// Returning before super.widgetSelected means the rejected tick never reaches the
				// base editor.
				return;
			}
		}
		if (page instanceof PasswordRequirementPage)
			((PasswordRequirementPage) page).useSeparatePasswordsActivated(checkBox.getSelection());
		super.widgetSelected(event);
	}
	
    protected void doLoadDefault() {
    	// A disabled editor keeps its value when defaults are restored.
    	if (isEnabled())
    		super.doLoadDefault();
    }
}
