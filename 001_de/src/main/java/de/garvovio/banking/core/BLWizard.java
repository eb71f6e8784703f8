/*
 * Gives each wizard its own section, named by getWizardName, in the plug-in's dialog settings,
 * created on first use, and stores values under keys built from a name plus a counter.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.application.Activator;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.Wizard;

public abstract class BLWizard extends Wizard {

	protected abstract String getWizardName();
	
	protected void initializeDialogSettings() {
		IDialogSettings existingSettings = Activator.getDefault().getDialogSettings();
		IDialogSettings wizardSettings = existingSettings.getSection(getWizardName());
		if (wizardSettings == null) {
			wizardSettings = existingSettings.addNewSection(getWizardName());
		}
		setDialogSettings(wizardSettings);
	}

	/**
	 * The key is the name, an underscore and the counter, for example "iban" with 2 gives "iban_2"
	 * and a null counter gives "iban_null". Before initializeDialogSettings runs, writes are
	 * dropped and reads return null.
	 */
	protected void storeDialogSetting(String name, String value, Integer counter) {
		if (getDialogSettings() != null) {
			getDialogSettings().put(name + "_" + counter, value); //$NON-NLS-1$
		}
	}

	protected String getDialogSetting(String name, Integer counter) {
		String result = null;
		if (getDialogSettings() != null) {
			result = getDialogSettings().get(name + "_" + counter); //$NON-NLS-1$
		}
		return result;
	}

}
