/*
 * Shows a modal password prompt on the UI thread and returns the entered signature password as a
 * char array, or null when the user cancels. The static getSignaturePassword hands a runnable to
 * Display.syncExec, which builds and opens the dialog on the UI thread while the calling thread
 * waits. When the RememberPassword system property is true, the returned value is kept in a static
 * field and handed out without prompting until clearPassword resets it. For signature passwords of
 * users with a one-time password, an OTP field is added, and OK is refused until that value
 * validates.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;

import java.text.MessageFormat;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public final class SoftwareTokenPasswordDialog extends AbstractPasswordDialog {

	private Text otpText;
	private boolean passwordVisible = false;
 	private final boolean isSignaturePassword;
    private final byte[] retries;
    private boolean showVopHint;
    
    /**
     * Boolean.getBoolean is true only when the system property is set to "true", ignoring case; it
     * is read once, when the class loads.
     */
    private static final boolean REMEMBER_SIGNATURE_PASSWORD = Boolean.getBoolean("de.garvovio.banking.application.RememberPassword");
    /**
     * Static cache shared by all callers; null means the next call must prompt.
     */
    private static char[] SIGNATURE_PASSWORD = null;

    public static char[] getSignaturePassword(byte[] retries) {
    	return getSignaturePassword(retries, false);
    }
    
    public static char[] getSignaturePassword(byte[] retries, boolean showVopHint) {

    	// A cached password is returned as is, so the retries and showVopHint arguments have no
    	// effect while it is set.
    	if (SIGNATURE_PASSWORD != null)
    		return SIGNATURE_PASSWORD;
    	
        MyRunnable runnable = new MyRunnable(true, retries, showVopHint);
        // syncExec blocks until run has finished on the UI thread, so runnable.password is final
        // by the time it is read below.
        Display.getDefault().syncExec(runnable);
        
        // A cancelled prompt stores null here too, which makes the next call prompt again.
        if (REMEMBER_SIGNATURE_PASSWORD)
        	SIGNATURE_PASSWORD = runnable.password;

        return runnable.password;
    }
    
    public static void clearPassword() {
    	SIGNATURE_PASSWORD = null;
    }
    
    /**
     * Diese Klasse ist notwendig, um den Dialog von außerhalb im UI Thread starten zu können
     *
     */
    private static class MyRunnable implements Runnable {
        /**
         * Written on the UI thread inside run and read by the waiting caller after syncExec
         * returns.
         */
        private char[] password = null;
        private final boolean isSignaturePassword;
        private final byte[] retries;
        private boolean showVopHint;


        MyRunnable(boolean isSignaturePassword, byte[] retries, boolean showVopHint) {
            this.isSignaturePassword = isSignaturePassword;
            this.retries = retries;
            this.showVopHint = showVopHint;
        }

        public void run() {
            SoftwareTokenPasswordDialog dlg = new SoftwareTokenPasswordDialog(getWorkbenchWindowShell(), isSignaturePassword, retries, showVopHint);
            int choice = dlg.open();
            // The text is copied into a char array only on OK; any other close result yields null.
            if (choice == Window.OK)
                password = dlg.enteredPassword.toCharArray();
            else
                password = null;
        }
    }
    
    private SoftwareTokenPasswordDialog(Shell parentShell, boolean isSignaturePassword, byte[] retries) {
    	this(parentShell, isSignaturePassword, retries, false);
    }
        
    private SoftwareTokenPasswordDialog(Shell parentShell, boolean isSignaturePassword, byte[] retries, boolean showVopHint) {
        super(parentShell);
        this.isSignaturePassword = isSignaturePassword;
        this.retries = retries;
        this.showVopHint = showVopHint;
    }

	protected void createAdditionalInfoFields(Composite container) {
		
		// The OTP field exists only for signature passwords when the current user uses an OTP;
		// otherwise otpText stays null, which okPressed and checkPassword treat as no OTP
		// required.
		if(isSignaturePassword && Application.ONE_TIME_PASSWORD.usesAnyOTP( Application.CURRENT_USER )) {
			GridLayout layout2 = new GridLayout(2, false);
			layout2.horizontalSpacing = 0;
			Label labelOTP = new Label(container, SWT.NONE);
			labelOTP.setText(Application.ONE_TIME_PASSWORD.getLabel( Application.CURRENT_USER ));
			GridData gd_label = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gd_label.widthHint = 300;
			gd_label.horizontalSpan = 2;
			labelOTP.setLayoutData(gd_label);
	        
			otpText = new Text(container, SWT.BORDER | SWT.SINGLE | SWT.PASSWORD);
			GridData gd_text2 = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gd_text2.widthHint = 300;
			gd_text2.horizontalSpan = 2;
			otpText.setLayoutData(gd_text2);
			// Every edit of the OTP text re-runs the dialog's password check.
			otpText.addModifyListener(e -> {
				internalPasswordCheck();
		    });	
		}
			
		if (showVopHint) {
			Label labelVopHint = new Label(container, SWT.WRAP);
			GridData gd_label = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gd_label.widthHint = 400;
			labelVopHint.setLayoutData(gd_label);
			labelVopHint.setText(BankingApiMessages.getString("GeneralMessages.vopPasswordModalHint"));			
		} 
		
        
	}
    
    protected String getLabelInfoText() {
    	
    	if (isSignaturePassword) {
            if (Util.useSeparatePasswords())
            	return Messages.getString("PasswordDialog.description.signaturePassword");
            else
            	return BankingApiMessages.getString("GeneralMessages.enterPassword");
    	}
        else
            return Messages.getString("LoginDialog.message");
    }

    /**
     * Index 1 holds the count shown to the user and index 0 the value it is compared with: {3,0}
     * gives the locked text, {3,1} gives the hint with 1, and {3,3} gives no message.
     */
    protected String getRetryMessage() {

        // Null or an array shorter than two entries means there is nothing to report.
        if (retries == null || retries.length < 2)
            return null;

        if (retries[1] == 0)
            return Messages.getString("PasswordDialog.password.locked");

        if (retries[0] > retries[1]) {

            return MessageFormat.format(Messages
                    .getString("LoginDialog.retryHintPassword"),
                    new Object[] { Byte.valueOf(retries[1]) });
        }

        return null;
    }

	/**
	 * The OTP is checked again on OK; when it fails or throws, an error is shown, the field is
	 * focused and selected, and the dialog stays open.
	 */
	protected void okPressed() {

		if (otpText != null) {
			try {
				if (!Application.ONE_TIME_PASSWORD.validate(otpText.getText(), Application.CURRENT_USER)) {

					setErrorMessage(BankingApiMessages.getString("GeneralMessages.invalidOTP"));
					otpText.setFocus();
			        otpText.selectAll();
			        return;
				}
			} catch (Exception e) {
				setErrorMessage(BankingApiMessages.getString("GeneralMessages.invalidOTP2",e.toString()));
				otpText.setFocus();
		        otpText.selectAll();
		        return;
			}
		}
		super.okPressed();
	}
	
	
	@Override
	protected boolean checkPassword() {
		// No OTP field passes; otherwise the OTP must be non-empty and accepted by isValidOTP.
		return  otpText == null || (otpText.getText().length() > 0 && Application.ONE_TIME_PASSWORD.isValidOTP( otpText.getText(), Application.CURRENT_USER));
	}

}
