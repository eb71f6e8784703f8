/*
 * Asks for the smart card password, or for a signing PIN, through a modal password dialog opened
 * synchronously on the SWT display thread. The static entry points return the entered text as a
 * new char array, or null when the dialog is cancelled. The result is passed back through static
 * fields written inside the runnable. The instance settings control the description text, an
 * optional hint label, a retry or blocked message built from the retries array, and a digits-only
 * check that applies to signing PINs only.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog to query the password of the smart card.
 * This dialog also returns the digit PIN for signing operations
 */
public final class SmartcardTokenPasswordDialog extends AbstractPasswordDialog {

	/**
	 * Written on the display thread inside syncExec and read right after it returns. Later calls
	 * overwrite the value.
	 */
	private static char[] password;
	private static char[] signaturePin;
	private final byte[] retries;
	private final boolean isSignaturePin;
	private boolean showVopHint;
	
	public static char[] getPassword() {
		return getPassword(null);
	}
	
	public static char[] getPassword(byte[] retries) {
		return getPassword(retries, false);
	}
	
	/**
	 * retries may be null; showVopHint adds a wrapped hint label above the password field.
	 */
	public static char[] getPassword(byte[] retries, boolean showVopHint) {
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				SmartcardTokenPasswordDialog dialog = new SmartcardTokenPasswordDialog(getWorkbenchWindowShell(), retries, false, showVopHint);
				if (dialog.open() == SmartcardTokenPasswordDialog.OK)
					password = dialog.enteredPassword.toCharArray();
				else
					password = null;
			}
		});
		return password;
	}
	
	/**
	 * Opens the dialog in signature mode, which switches the description text and enforces the
	 * digits-only check.
	 */
	public static char[] getSignaturePin(byte[] retries) {
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				SmartcardTokenPasswordDialog dialog = new SmartcardTokenPasswordDialog(getWorkbenchWindowShell(), retries, true, false);
				if (dialog.open() == SmartcardTokenPasswordDialog.OK)
					signaturePin = dialog.enteredPassword.toCharArray();
				else
					signaturePin = null;
			}
		});
		return signaturePin;
	}
	
	private SmartcardTokenPasswordDialog(Shell parentShell, byte[] retries, boolean isSignaturePin, boolean showVopHint) {
		super(parentShell);
		this.retries = retries;
		this.isSignaturePin = isSignaturePin;
		this.showVopHint = showVopHint;
	}
	
	@Override
	protected void createAdditionalInfoFields(Composite composite) {
		if (showVopHint) {
			Label lVopInfo = new Label(composite, SWT.WRAP);
			GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gd.widthHint=400;
			lVopInfo.setLayoutData(gd);
			lVopInfo.setText(BankingApiMessages.getString("GeneralMessages.vopPasswordModalHint"));
		}
	}
	
	@Override
	protected String getLabelInfoText() {
		if (this.isSignaturePin)
			return Messages.getString("PasswordDialog.description.signature");
		else
			return Messages.getString("PasswordDialog.description.chipcard.transport");
	}

	@Override
	protected String getRetryMessage() {
		// A zero in element 1 gives the blocked message; otherwise, if element 0 exceeds element
		// 1, the retry message shows element 1. For example, {3,1} shows 1 retry, {3,3} shows
		// nothing, {3,0} reports blocked, and arrays with fewer than two elements show nothing.
		if (this.retries!=null && this.retries.length>=2) {
			if (this.retries[1]==0)
				return Messages.getString("LoginDialog.smartcardBlocked");
			
			if (this.retries[0]>this.retries[1])
				return MessageFormat.format(Messages.getString("PasswordDialog.smartcard.retry"), this.retries[1]);
		}
		return null;
	}

	@Override
	protected boolean checkPassword() {
		// Card passwords are accepted without any check; only signing PINs are validated.
		if (!this.isSignaturePin)
			return true;
			
		try {
			// Any text that Integer.parseInt rejects, such as empty input, letters or a digit
			// string beyond the int range, sets the digits-only error and returns false.
			Integer.parseInt(this.passwordText.getText());
		} catch (final NumberFormatException e) {
			this.setErrorMessage(Messages.getString("PasswordDialog.signaturePin.onlyDigits"));
			return false;
		}
		return true;
	}
}
