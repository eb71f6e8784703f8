/*
 * Dialog that sets a new login password starting from a temporary one, without asking for the
 * previous login password. For a software token that is not PKCS#11, the text in the old-password
 * field is first applied as signature password and the key directory is checked with it. Then the
 * login password in the database is updated from the temporary one, and the new password's usage
 * is recorded with the password requirements. Any failure logs the error, shows a message in the
 * dialog and returns false. After success the new password is available from getPassword.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.PasswordRequirement;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.bank.DatabaseToken;
import de.garvovio.banking.bank.PKCS11Token;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.zkasecurity.SimplePasswordCallback;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

/**
 * Passwortänderung ohne Eingabe des bisherigen Passworts wenn das Passwort
 * verändert wurde
 * 
 */
public class NewPasswordDialog extends ChangePasswordDialog {
	
	/**
	 * Supplied by the caller and passed as the current password to
	 * DatabaseToken.updateLoginPassword.
	 */
	private final char[] tempPassword;
	/**
	 * Stays null until a database update succeeds, so getPassword returns null before that.
	 */
	private char[] password;

	/**
	 * @param parentShell
	 */
	public NewPasswordDialog(Shell parentShell, char[] tempPassword) {
		super(parentShell, false, Messages.getString("NewPasswordDialog.title"), Messages.getString("NewPasswordDialog.message"));
		this.tempPassword = tempPassword;
		checkOTP = false;
	}

	/**
	 * The old-password field is labelled as the distributed-signature password because
	 * changePassword uses its text for the token, not for login.
	 */
	protected String getOldPasswordLabel() {
		return GeneralTexts.DEFAULT.DS_PASSWORD;
	}
	
	protected boolean changePassword() {
		SecurityMedium medium = Application.SECURITY_MEDIUM;
		// Other security media skip this block and go straight to the login password update.
		if (medium instanceof SoftwareToken && !(medium instanceof PKCS11Token)) {
			try {
				SoftwareToken token = ((SoftwareToken)medium);
				char[] oldChars = oldPassword.getText().toCharArray();
				token.setSignaturePassword(oldChars);
				// KEY_DIR is reset for the current user before checkKeyDir verifies the key
				// directory with the entered password.
				Application.KEY_DIR =  Util.getKeyDirectoryAsFileStore(Util.getCurrentUser());
				token.checkKeyDir(new SimplePasswordCallback(oldChars));
			} catch (Exception e) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application",0,"Error changing password",e));
				messageLabel.setText(e.getMessage());
				return false;
			}
		}
		char[] newChars = newPassword.getText().toCharArray();
		if (!changePassword(tempPassword, newChars)) {
			messageLabel.setText(Messages.getString("ChangePasswordDialog.oldPassword.wrong")); 
			return false;
		}
		try {
			PasswordRequirement.getRequirement().saveUsage(Application.CURRENT_USER, newChars, Activator.getBLLogger());
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application",0,"Error saving new password usage",e));
			messageLabel.setText(e.toString());
			return false;
		}
		return true;
	}

	public boolean changePassword(char[] currentPassword, char[] password) {
		try {
			DatabaseToken.updateLoginPassword(Application.CURRENT_USER, tempPassword, password, Activator.getBLLogger());
			this.password = password;
			return true;
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application",0,"Error changing password",e));
			messageLabel.setText(e.getMessage());
			return false;
		}
	}

	public char[] getPassword() {
		return password;
	}

}
