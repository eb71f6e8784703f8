package de.garvovio.banking.preferences;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PasswordRequirement;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.GeneralTexts;

import java.util.Locale;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the old and twice for the new password (or PIN) and hands them to
 * {@link #changePassword(char[], char[])}; the dialog closes only when that succeeds. A login
 * password must meet the password requirements, and a user with a second factor confirms the change
 * with a one-time password.
 */
public abstract class ChangePasswordDialog extends MessageDialog {

	protected Text oldPassword;

	protected Text newPassword;

	protected Text verifyPassword;

	protected Text oneTimePassword;

	/**
	 * Whether a user with a second factor has to enter a one-time password
	 */
	protected boolean checkOTP = true;

	/** the signature password or PIN, not the login password or transport PIN */
	private final boolean signature;

	/** a PIN of a smart card, not a password */
	private final boolean pin;

	/**
	 * @param signature true to change the signature password (PIN), false for the login password
	 *            (transport PIN)
	 * @param pin true for a PIN of a smart card
	 */
	public ChangePasswordDialog(boolean signature, Shell parentShell, boolean pin) {
		this(signature, parentShell, pin, getDefaultTitle(signature, pin));
	}

	public ChangePasswordDialog(boolean signature, Shell parentShell, boolean pin, String title) {
		this(parentShell, signature, pin, title, pin ? Messages.getString("ChangePasswordDialog.messagePIN") //$NON-NLS-1$
				: Messages.getString("ChangePasswordDialog.message")); //$NON-NLS-1$
	}

	/**
	 * A dialog for the login password with its own title and message
	 */
	public ChangePasswordDialog(Shell parentShell, boolean pin, String title, String message) {
		this(parentShell, false, pin, title, message);
	}

	private ChangePasswordDialog(Shell parentShell, boolean signature, boolean pin, String title, String message) {
		super(parentShell, title, null, message, MessageDialog.NONE,
				new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
		this.signature = signature;
		this.pin = pin;
	}

	private static String getDefaultTitle(boolean signature, boolean pin) {
		if (pin) {
			return signature ? Messages.getString("ChangePasswordDialog.titleSignaturePIN") //$NON-NLS-1$
					: Messages.getString("ChangePasswordDialog.titleTransportPIN"); //$NON-NLS-1$
		}
		return signature ? Messages.getString("GeneralPreferencePage.changeDSPassword") //$NON-NLS-1$
				: BankingApiMessages.getString("GeneralMessages.changePassword"); //$NON-NLS-1$
	}

	/**
	 * @return the label of the field for the old password
	 */
	protected String getOldPasswordLabel() {
		if (pin) {
			return Messages.getString("ChangePasswordDialog.oldPIN"); //$NON-NLS-1$
		}
		return signature ? GeneralTexts.DEFAULT.DS_PASSWORD : Messages.getString("ChangePasswordDialog.oldPassword"); //$NON-NLS-1$
	}

	private boolean isOTPNeeded() {
		return checkOTP && !signature && !pin && (Application.ONE_TIME_PASSWORD != null)
				&& (Application.CURRENT_USER != null) && Application.ONE_TIME_PASSWORD.usesAnyOTP(Application.CURRENT_USER);
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Composite area = new Composite(parent, SWT.NONE);
		area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		area.setLayout(new GridLayout(2, false));

		new Label(area, SWT.NONE).setText(getOldPasswordLabel());
		oldPassword = createPasswordField(area);
		new Label(area, SWT.NONE).setText(pin ? Messages.getString("ChangePasswordDialog.newPIN") //$NON-NLS-1$
				: BankingApiMessages.getString("GeneralMessages.newPassword")); //$NON-NLS-1$
		newPassword = createPasswordField(area);
		new Label(area, SWT.NONE).setText(Messages.getString("ChangePasswordDialog.verifyPassword")); //$NON-NLS-1$
		verifyPassword = createPasswordField(area);
		if (isOTPNeeded()) {
			new Label(area, SWT.NONE).setText(Application.ONE_TIME_PASSWORD.getLabel(Application.CURRENT_USER));
			oneTimePassword = createPasswordField(area);
		}
		return area;
	}

	private static Text createPasswordField(Composite parent) {
		Text text = new Text(parent, SWT.PASSWORD | SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if ((buttonId == 0) && !checkAndChange()) {
			return;
		}
		super.buttonPressed(buttonId);
	}

	/**
	 * Checks the input; a failure is shown in the message of the dialog.
	 * @return true if the password was changed
	 */
	private boolean checkAndChange() {
		char[] newChars = newPassword.getText().toCharArray();
		if (!newPassword.getText().equals(verifyPassword.getText())) {
			messageLabel.setText(Messages.getString("ChangePasswordDialog.newPassword.wrong")); //$NON-NLS-1$
			return false;
		}
		if (pin) {
			if (newChars.length == 0) {
				messageLabel.setText(Messages.getString("ChangePasswordDialog.newPassword.wrong")); //$NON-NLS-1$
				return false;
			}
		} else {
			String violation = PasswordRequirement.getRequirement().check(newChars, Application.CURRENT_USER, Locale.getDefault());
			if (violation != null) {
				messageLabel.setText(violation);
				return false;
			}
		}
		if (oneTimePassword != null) {
			try {
				if (!Application.ONE_TIME_PASSWORD.validate(oneTimePassword.getText(), Application.CURRENT_USER)) {
					messageLabel.setText(Messages.getString("ChangePasswordDialog.oneTimePassword.wrong")); //$NON-NLS-1$
					return false;
				}
			} catch (Exception e) {
				messageLabel.setText(Messages.getString("ChangePasswordDialog.oneTimePassword.wrong")); //$NON-NLS-1$
				return false;
			}
		}
		return changePassword();
	}

	/**
	 * Changes the password to the entered one; the old password is refused with a message.
	 * @return true if changed
	 */
	protected boolean changePassword() {
		if (!changePassword(oldPassword.getText().toCharArray(), newPassword.getText().toCharArray())) {
			// an implementation may have put its own message there already
			if (messageLabel.getText().equals(message)) {
				messageLabel.setText(Messages.getString("ChangePasswordDialog.oldPassword.wrong")); //$NON-NLS-1$
			}
			return false;
		}
		return true;
	}

	/**
	 * Changes the password
	 * @return true if the password was changed, false if the old password is wrong or the change
	 *         failed
	 */
	public abstract boolean changePassword(char[] oldPassword, char[] newPassword);
}
