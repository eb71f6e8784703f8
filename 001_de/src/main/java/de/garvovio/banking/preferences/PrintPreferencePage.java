/*
 * Preference page for the print settings, backed by the Activator's preference store.
 * createFieldEditors links the page to its context help, then adds one editor each for page
 * numbers, date and time, user name and logo, plus the salary-amount editor only when
 * Util.displayOpenSalaries() returns true; getOppositePageId names the system-level print page.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class PrintPreferencePage extends BLPreferencePage {

	public PrintPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), null);
	}

	@Override
	protected boolean checkPermission() {
		// Always true, matching the print constants, which are all user-specific and not
		// admin-restricted.
		return true;
	}

	@Override
	public String getOppositePageId()
	{
		return "de.garvovio.banking.preferences.PrintSystemPreferencePage";
	}

	@Override
	protected void createFieldEditors() {
		
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem!=null) {
			helpSystem.setHelp(getControl(), "de.garvovio.banking.application.print_settings");
		}

		addField(new BLPreferenceFieldEditor(PreferenceConstants.PRINT_PAGE_NUMBERS, getFieldEditorParent()));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.PRINT_DATE_TIME, getFieldEditorParent()));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.PRINT_USER_NAME, getFieldEditorParent()));
		addField(new BLPreferenceFieldEditor(PreferenceConstants.PRINT_LOGO, getFieldEditorParent()));
		if(Util.displayOpenSalaries()) {
			addField(new BLPreferenceFieldEditor(PreferenceConstants.PRINT_AMOUNTS_OF_SALARY_PAYMENTS, getFieldEditorParent()));
		}
	}
}
