/*
 * Preference page for the password rules: minimum length, required character classes, change
 * interval, history check, lock-out limit and whether separate passwords are used. The editors are
 * kept as fields because performOk reads their values. It compares them with the defaults through
 * PasswordRequirement and asks the user to confirm a weaker setup. After a successful save the
 * requirements are reloaded. Once separate passwords are switched on, both that editor and the
 * key-directory check are disabled. useSeparatePasswordsActivated also ties the key-directory
 * check to the separate-passwords choice.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.PasswordRequirement;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Festlegen der Passwortanforderungen
 */
public class PasswordRequirementPage extends BLPreferencePage {

	private BLPreferenceFieldEditor minLength;
	private BLPreferenceFieldEditor letter;
	private BLPreferenceFieldEditor lower;
	private BLPreferenceFieldEditor upper;
	private BLPreferenceFieldEditor number;
	private BLPreferenceFieldEditor special;
	private BLPreferenceFieldEditor changeInDays;
	private BLPreferenceFieldEditor checkHistory;
	private BLPreferenceFieldEditor useSeaparatePasswords;
	private BLPreferenceFieldEditor checkKeydirOnLogin;
	private BLPreferenceFieldEditor userLocked;

	private static final String CONTEXT_HELP = "de.garvovio.banking.application.preferences_password_requirements";

	public PasswordRequirementPage() {
		super(Activator.getDefault().getPreferenceStore(), Messages.getString("PasswordRequirementPage.title")); 
	}
	
	public void initialize() {
		// Runs after the editors exist, so the loaded separate-passwords value can be read. If it
		// is already true, neither that editor nor the key-directory check can be changed on this
		// page.
		super.initialize();
		if (useSeaparatePasswords.getBooleanValue()) {
			useSeaparatePasswords.setEnabled(false, getFieldEditorParent());
			checkKeydirOnLogin.setEnabled(false, getFieldEditorParent());
		}
	}

	protected boolean checkPermission() {
		return true;
	}

	public String getOppositePageId() {
		return "de.garvovio.banking.preferences.SecurityPreferencePage";
	}

	protected void createFieldEditors() {
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null)
			helpSystem.setHelp(getControl(), CONTEXT_HELP);
		minLength = new BLPreferenceFieldEditor(PreferenceConstants.PASSWORD_MIN_LENGTH, getFieldEditorParent());
		// A minimum length of zero cannot be chosen in the spinner.
		minLength.getSpinner().setMinimum(1);
		letter = new BLPreferenceFieldEditor(PreferenceConstants.PASSWORD_NEED_LETTER, getFieldEditorParent());
		lower = new BLPreferenceFieldEditor(PreferenceConstants.PASSWORD_NEED_LOWER, getFieldEditorParent());
		upper = new BLPreferenceFieldEditor(PreferenceConstants.PASSWORD_NEED_UPPER, getFieldEditorParent());
		number = new BLPreferenceFieldEditor(PreferenceConstants.PASSWORD_NEED_NUMBER, getFieldEditorParent());
		special = new BLPreferenceFieldEditor(PreferenceConstants.PASSWORD_NEED_SPECIAL, getFieldEditorParent());
		changeInDays = new BLPreferenceFieldEditor(PreferenceConstants.PASSWORD_CHANGE_IN_DAYS, getFieldEditorParent());
		checkHistory = new BLPreferenceFieldEditor(PreferenceConstants.PASSWORD_CHECK_HISTORY, getFieldEditorParent());
		userLocked = new BLPreferenceFieldEditor(PreferenceConstants.PASSWORD_USER_LOCKED, getFieldEditorParent());
		// Unlike the other editors, this one is given the page itself.
		useSeaparatePasswords = new SeparatePasswordsFieldEditor(PreferenceConstants.USE_SEPARATE_PASSWORDS, getFieldEditorParent(), this);
		checkKeydirOnLogin = new BLPreferenceFieldEditor(PreferenceConstants.CHECK_KEYDIR_ON_LOGIN, getFieldEditorParent());
		addField(minLength);
		addField(letter);
		addField(lower);
		addField(upper);
		addField(number);
		addField(special);
		addField(changeInDays);
		addField(checkHistory);
		addField(useSeaparatePasswords);
		addField(checkKeydirOnLogin);
		addField(userLocked);
		// The lock-out limit spinner is bounded to 1 through 50.
		userLocked.getSpinner().setMinimum(1);
		userLocked.getSpinner().setMaximum(50);
		addField(new BLPreferenceFieldEditor(PreferenceConstants.DELETE_KEYS_ON_LOCK, getFieldEditorParent()));
		// The OTP deletion option is shown only when one-time passwords exist.
		if (Application.ONE_TIME_PASSWORD.hasOTPs())
			addField(new BLPreferenceFieldEditor(PreferenceConstants.PASSWORD_OTP_DELETE, getFieldEditorParent()));
	}

	public boolean performOk() {
		// Every rule value except the separate-passwords and key-directory settings goes into the
		// comparison with the defaults.
		if (PasswordRequirement.isLessSecureThanDefault(minLength.getIntValue(), letter.getBooleanValue(), lower
				.getBooleanValue(), upper.getBooleanValue(), number.getBooleanValue(), special.getBooleanValue(),
				changeInDays.getIntValue(), checkHistory.getIntValue(), userLocked.getIntValue())) {
			boolean openQuestion = MessageDialog.openQuestion(
					getShell(),
					Messages.getString("PasswordRequirementPage.hint.title"),
					Messages.getString("PasswordRequirementPage.hint.message"));
			// Declining the question returns false before super.performOk, so nothing is stored.
			if (!openQuestion) {
				return openQuestion; // Benutzer hat die schwaecheren Anforderungen abgelehnt
			}
		}
		// Disabling the editor here keeps a confirmed separate-passwords choice fixed for the rest
		// of the page's life.
		if (useSeaparatePasswords.getBooleanValue()) {
			useSeaparatePasswords.setEnabled(false, getFieldEditorParent()); // Keine Moeglichkeit mehr fuer diese Einstellung
		}
		boolean performOk = super.performOk();
		// Reload only when the base class accepted the values, so PasswordRequirement picks up the
		// stored rules.
		if (performOk) {
			PasswordRequirement.reloadRequirements();
		}
		// The static limit on User is set directly from the editor after the save attempt.
		User.LIMIT_ERROR_COUNTER=userLocked.getIntValue();
		return performOk;
	}
	
	public void useSeparatePasswordsActivated(boolean separate) {
		// Passing true disables the key-directory check; false enables it again.
		checkKeydirOnLogin.setEnabled(!separate, getFieldEditorParent());
	}

}
