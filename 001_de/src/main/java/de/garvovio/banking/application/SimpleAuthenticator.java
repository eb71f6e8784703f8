/*
 * Supplies credentials for java.net authentication requests, mainly proxy logins, from a password
 * cached in this object. The cached credentials come from a user's stored proxy data via
 * setProxyData, where ProxyPasswordUtil decrypts them either with or without a login password.
 * They can also come from a modal dialog opened synchronously on the SWT display thread. The
 * dialog can write the entered credentials back to the current or fallback user, encrypted with
 * the login password when one was given. It also keeps a remember flag in the preference store,
 * but only for Application.CURRENT_USER.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.ProxyPasswordUtil;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.zkasecurity.InvalidPasswordException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.net.URL;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SimpleAuthenticator extends Authenticator {
	
	private final Display display;
	private String userName = null;
	private char[] password = null;
	/**
	 * Set once, by the first request, and never changed afterwards, so only repeats of that first
	 * URL clear the cached password.
	 */
	private URL lastURL=null;
	private User fallbackUser = null;
	private char[] loginPassword = null;
	
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// Trace: the first request for URL A stores A and uses any cached password. A second
		// request for A clears it and prompts. A request for URL B keeps the cache.
		if (this.lastURL==null)
			this.lastURL=getRequestingURL();
		else if (this.lastURL.equals(getRequestingURL()))
			password = null;	//same URL requested again -> request password again
		
		if (password==null) {
			// syncExec blocks the requesting thread until the dialog is closed. Cancel, or an OK
			// with a null password, leaves password null and makes this method return null.
			this.display.syncExec(new Runnable() {
				@Override
				public void run() {
					UserDialog dialog = new UserDialog(display.getActiveShell());
					if (dialog.open() == UserDialog.OK) {
						if (dialog.getPassword() != null) {
							userName = dialog.getUsername();
							password = dialog.getPassword();
						} else
							password = null;
					} else
						password = null;
				}
			});
		}

		if (password != null) {
			// hand out a copy of the password
			char[] pass = new char[password.length];
			System.arraycopy(password, 0, pass, 0, password.length);
			return new PasswordAuthentication(userName, pass);
		}

		return null;
	}
	
	public SimpleAuthenticator(Display display) {
		this.display = display;
	}
	
	/**
	 * Does nothing once the login-password overload has set loginPassword. Here the stored proxy
	 * password is decrypted without a login password and must be at least one byte long.
	 */
	public void setProxyData(User user) throws UnsupportedEncodingException, InvalidPasswordException, IOException {
		if (user != null && this.loginPassword == null) {
			this.fallbackUser = user;
		
			String proxyUser=user.getProxyUser();
			byte[] pw=user.getProxyPassword();
			
			if (proxyUser!=null && pw!=null && pw.length>0) {
				userName = proxyUser;
				password = ProxyPasswordUtil.getProxyPassword(pw);
			}
		}
	}
	
	/**
	 * The login password is kept for the dialog, which uses it to decrypt the prefilled password
	 * and encrypt a remembered one. This overload needs a stored proxy password longer than one
	 * byte.
	 */
	public void setProxyData(User user, char[] loginPassword) throws UnsupportedEncodingException, InvalidPasswordException, IOException {
		if (user != null) {
			this.loginPassword = loginPassword;
			this.fallbackUser = user;
		
			String proxyUser=user.getProxyUser();
			byte[] pw=user.getProxyPassword();
			
			if (proxyUser!=null && pw!=null && pw.length>1) {
				userName = proxyUser;
				password = ProxyPasswordUtil.getProxyPassword(user, loginPassword, pw);
			}
		}
	}

	/**
	 * Inner dialog that reads the outer Authenticator's requesting host, site and prompt, and
	 * writes the chosen username and password into its own fields for the caller.
	 */
	private class UserDialog extends Dialog {
		
		private Text tUsername;
		private Text tPassword;
		private String username;
		private char[] password;
		private boolean remember = false;
		
		protected UserDialog(Shell shell) {
			super(shell);
		}

		@Override
		protected Control createDialogArea(Composite parent) {
			Composite composite = (Composite) super.createDialogArea(parent);
			((GridLayout) composite.getLayout()).numColumns = 2;
			
			// The host label falls back from the requesting host to the requesting site's host
			// name, and finally to an empty string.
			String host=getRequestingHost();
			if (host==null) {
				InetAddress adr=getRequestingSite();
				if (adr!=null)
					host=adr.getHostName();
			}
			if (host==null)
				host="";

			Label lHost =new Label(composite, SWT.NONE);
			lHost.setText(Messages.getString("SimpleAuthenticator.host") + host);
			lHost.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
			
			Label lPrompt = new Label(composite, SWT.NONE);
			lPrompt.setText(getRequestingPrompt());
			lPrompt.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
			
			new Label(composite, SWT.NONE).setText(Messages.getString("SimpleAuthenticator.username"));
			this.tUsername = new Text(composite, SWT.BORDER);
			GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
			gd.widthHint = this.convertHorizontalDLUsToPixels(200);
			this.tUsername.setLayoutData(gd);
			
			String proxyUser;
			byte[] pw;
			// Prefilling uses only Application.CURRENT_USER, never fallbackUser.
			if (Application.CURRENT_USER != null) {
				proxyUser = Application.CURRENT_USER.getProxyUser();
				pw = Application.CURRENT_USER.getProxyPassword();
			} else {
				proxyUser = null;
				pw = null;
			}
			
			if (proxyUser!=null && proxyUser.length()>0)
				this.tUsername.setText(proxyUser);

			new Label(composite, SWT.NONE).setText(Messages.getString("SimpleAuthenticator.password"));
			this.tPassword = new Text(composite, SWT.BORDER | SWT.PASSWORD);
			gd = new GridData(SWT.FILL, SWT.NONE, true, false);
			gd.widthHint = this.convertHorizontalDLUsToPixels(200);
			this.tPassword.setLayoutData(gd);
			
			// If decryption throws, the exception is discarded and the password field stays empty.
			if (pw != null && pw.length > 0) {
				try {
					if (SimpleAuthenticator.this.loginPassword != null)
						this.tPassword.setText(ProxyPasswordUtil.getProxyPasswordAsString(SimpleAuthenticator.this.loginPassword, pw));
					else
						this.tPassword.setText(ProxyPasswordUtil.getProxyPasswordAsString(pw));
					
				} catch (Exception e) {}
			}
			
			// The remember checkbox appears only when there is a user to store the credentials on.
			if (Application.CURRENT_USER != null || SimpleAuthenticator.this.fallbackUser != null) {
				Button bSave = new Button(composite, SWT.CHECK);
				bSave.setText(Messages.getString("SimpleAuthenticator.rememberPassword"));
				bSave.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
				bSave.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// The flag is toggled on each selection event instead of being read from
						// the checkbox. The preference is written only for a current user, not for
						// fallbackUser.
						UserDialog.this.remember= !UserDialog.this.remember;
						
						// Store this preference only for non-guest users
						if (Application.CURRENT_USER != null)
							Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.REMEMBER_PROXY_PASSWORD, UserDialog.this.remember);
					}
				});
				if (Application.CURRENT_USER != null)
					this.remember = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.REMEMBER_PROXY_PASSWORD);
				else
					this.remember = false;
				
				bSave.setSelection(this.remember);
			}

			getShell().setText(Messages.getString("SimpleAuthenticator.title"));
			applyDialogFont(composite);
			return composite;
		}
		
		@Override
		protected void okPressed() {
			this.username = this.tUsername.getText().trim();

			// Both username and password are trimmed before use, and the trimmed password string
			// is what gets encrypted and stored.
			String pw=this.tPassword.getText().trim();
			this.password = pw.toCharArray();
			
			try {
				if (Application.CURRENT_USER != null || SimpleAuthenticator.this.fallbackUser != null) {
					// Application.CURRENT_USER takes precedence over fallbackUser as the user that
					// is saved.
					User user = Application.CURRENT_USER;
					if (user == null)
						user = SimpleAuthenticator.this.fallbackUser;

					// When remember is off, any stored proxy user and password are cleared, and
					// the user is saved either way. Exceptions from encryption or saving are
					// discarded so the dialog still closes with OK.
					if (this.remember) {
						user.setProxyUser(this.username);
						if (SimpleAuthenticator.this.loginPassword != null)
							user.setProxyPassword(ProxyPasswordUtil.encryptWithLoginPassword(SimpleAuthenticator.this.loginPassword, pw));
						else
							user.setProxyPassword(ProxyPasswordUtil.encryptWithStaticPassword(pw));
					} else {
						user.setProxyUser(null);
						user.setProxyPassword(null);
					}
					user.save();
				}
			} catch (Exception e) {}
			
			super.okPressed();
		}
		
		public String getUsername() {
			return this.username;
		}
		
		public char[] getPassword() {
			return this.password;
		}
	}
}
