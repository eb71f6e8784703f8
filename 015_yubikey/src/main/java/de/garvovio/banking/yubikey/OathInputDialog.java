/*
 * Enrols a new OATH token: a secret is generated when the dialog object is built, then shown as a
 * QR code and as formatted text next to an editable account name. The QR code is rebuilt from key,
 * issuer and name on each edit of the name. The nested validator checks each typed code against
 * the secret and keeps OK disabled until a code matches. After OK, getValue and getUsername give
 * the caller what it should store.
 */
package de.garvovio.banking.yubikey;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.yubikey.api.Oath;

import java.io.InputStream;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class OathInputDialog extends InputDialog {

	private Label image;

	private Text usernameText;
	
	/**
	 * Generated once per dialog and never replaced, so the QR code, the shown text and the
	 * validator all start from the same secret.
	 */
	private final String key = Oath.createNewToken();
	private final String issuer;
	private String username;
	/**
	 * Holds its own copy of the key, set by the dialog constructor; a demo code typed in
	 * overwrites this copy, not the dialog's field.
	 */
	private static class OathValidator implements IInputValidator {

		private String key;
		
		public void setKey(String key) {
			this.key = key;
		}
		
		@Override
		public String isValid(String otp) {
			// A well-formed demo code is accepted without checking and becomes the key; any other
			// well-formed code must match the current key.
			if (Oath.isValidOath(otp)) {
				if (Oath.isDemoCode(otp)) {
					// allow demo token for demo/testing purpose
					key = otp;
				} else {
					if (Oath.checkCode(key, otp)) {
						return null;
					} else {
						return BankingApiMessages.getString("GeneralMessages.invalidOTP");
					}
				}
			} else {
				// An empty string, unlike null, still counts as an error in InputDialog, so OK
				// stays disabled while the input is incomplete, but no message text is shown.
				return "";
			}
			return null;
		}
	}
	
	public OathInputDialog(Shell parentShell) {
		super(parentShell, BankingApiMessages.getString("GeneralMessages.addToken"), BankingApiMessages.getString("GeneralMessages.addOathMessage"),
                null,
                new OathValidator());
		((OathValidator)getValidator()).setKey(key);
		issuer = Platform.getProduct().getName();
		username = Util.getCurrentUser().getName();
		
	}
	
	/**
	 * Reflects the last edit of the name field, not only the initial current-user name.
	 */
	public String getUsername() {
		return username;
	}
	
	/**
	 * Returns the secret held by the validator rather than the typed code, except when the typed
	 * text is a demo code, which is returned as is.
	 */
	@Override
	public String getValue() {
		if (Oath.isDemoCode(super.getValue())) {
			return super.getValue();
		} else {
			return ((OathValidator)getValidator()).key;
		}
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		// These widgets are added to parent before super.createDialogArea, so image, key text and
		// name row sit above the standard message and code field.
		image = new Label(parent, SWT.NONE);
		GridData imageLayoutData = new GridData(SWT.CENTER, SWT.CENTER, true, true);
		image.setLayoutData(imageLayoutData);
		try {
			InputStream input = Util.buildQRImage(Oath.getURI(key, issuer, username));
			ImageData data = new ImageData(input);
			image.setImage(new Image(Display.getCurrent(), data));
		} catch (Exception e) {
			image.setText(e.getLocalizedMessage());
		}
		
		Text oathKey = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
		GridData textLayoutData = new GridData(SWT.CENTER, SWT.CENTER, true, false);
		oathKey.setLayoutData(textLayoutData);
		oathKey.setText(Oath.formatToken(key));
		
		
		Composite dialogArea = new Composite(parent, SWT.NONE);
		GridLayout dialogAreaLayout = new GridLayout(2, false);
		dialogAreaLayout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		dialogAreaLayout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		dialogAreaLayout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		dialogAreaLayout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		dialogArea.setLayout(dialogAreaLayout);
		dialogArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Label label = new Label(dialogArea, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.name"));
		
		// Uses the same text style as the code field.
		usernameText = new Text(dialogArea, getInputTextStyle());
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		usernameText.setLayoutData(gd );
		usernameText.setText(username);
		usernameText.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// Stores the new name before rebuilding the QR URI, so getUsername and the image
				// agree.
				username = usernameText.getText();
				try {
					InputStream input = Util.buildQRImage(Oath.getURI(key, issuer, username));
					ImageData data = new ImageData(input);
					image.setImage(new Image(Display.getCurrent(), data));
				} catch (Exception e1) {
					image.setText(e1.getLocalizedMessage());
				}
			}
		});
		// Builds the standard message and code field; its composite is what this method returns.
		return super.createDialogArea(parent);
	}
}
