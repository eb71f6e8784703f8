/*
 * Preference page for the user's general settings, open to every user because its permission check
 * always returns true. createFieldEditors attaches a context help id to the page control and adds
 * editors, each bound to the plugin preference store by its PreferenceConstants entry.
 * getOppositePageId names the matching system-level page, which names this page in return.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.Messages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Systemeinstellungen des Programms für zugeordneten User
 * 
 */
public class GeneralPreferencePage extends BLPreferencePage {
	
	private static final String CONTEXT_ID = "de.garvovio.banking.application.preferences_general_information";
	
	public GeneralPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), Messages.getString("GeneralPreferencePage.description"));
	}

	protected boolean checkPermission() {
		return true;
	}

	public String getOppositePageId() {
		return "de.garvovio.banking.preferences.GeneralSystemPreferencePage";
	}
	
	/**
	 * Bringt die FieldEditor auf die Seite
	 */
	public void createFieldEditors() {
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null)
			helpSystem.setHelp(getControl(), CONTEXT_ID);
		addField(new BLPreferenceFieldEditor(PreferenceConstants.REFRESH_HTD, getFieldEditorParent()));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.FREE_SPACE_CHECK, getFieldEditorParent()));
		// Writes the same key that EbicsTraces compares incoming property changes against.
		addField(new BLPreferenceFieldEditor(PreferenceConstants.EBICS_TRACES, getFieldEditorParent()));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.ALLOW_STATE_UPDATE, getFieldEditorParent()));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_ORDERS_AS_TEXT, getFieldEditorParent()));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.DISPLAY_BANKS_IN_OTHER_PERSPECTIVES, getFieldEditorParent()));
		// The two program editors take the key as a plain id string plus a localized label, unlike
		// the others, which receive the constant itself.
		addField(new BLExecutableProgramFieldEditor(PreferenceConstants.PDF_PROGRAM.getId(), Messages.getString("GeneralPreferencePage.pdfProgram"), getFieldEditorParent()));
		addField(new BLExecutableProgramFieldEditor(PreferenceConstants.OPEN_PROGRAM.getId(), Messages.getString("GeneralPreferencePage.openProgram"), getFieldEditorParent()));
	}

}
