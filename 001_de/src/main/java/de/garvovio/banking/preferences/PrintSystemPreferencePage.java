/*
 * Builds a preference page with one field editor, for the send-report maximum file size for
 * details, backed by the application's preference store. It also attaches context help to the page
 * and names a paired page through getOppositePageId.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class PrintSystemPreferencePage extends BLPreferencePage {

	public PrintSystemPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), null);
	}

	protected boolean checkPermission() {
		return true;
	}

	public String getOppositePageId() {
		return "de.garvovio.banking.preferences.PrintPreferencePage"; //$NON-NLS-1$
	}
	
	protected void createFieldEditors() {
		
		// register context help for this page
		IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
		// Help is attached only when the workbench supplies a help system; the field editor is
		// added either way.
		if (help != null)
			help.setHelp(getControl(), "de.garvovio.banking.application.print_settings"); //$NON-NLS-1$

		BLPreferenceFieldEditor editor =new BLPreferenceFieldEditor(PreferenceConstants.SEND_REPORT_MAX_FILE_SIZE_FOR_DETAILS, getFieldEditorParent());
		addField(editor);
		
	}

}
