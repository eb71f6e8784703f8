/*
 * Builds the user-level security page. Depending on the security medium and whether separate
 * passwords are in use, it offers one or two password buttons, plus a signature PIN button for
 * smartcards. A rename button, a key-length check and an expiration-date check follow. renameUser
 * asks for a new name, checks it for uniqueness, saves it on the current user and puts it into
 * every workbench window title. It also writes it to the default-user property and the system
 * property that the next rename reads as the old name.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.BLPreferencePage;
import de.garvovio.banking.database.vo.ApplicationInfo;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.api.BLPreferenceFieldEditor;
import de.garvovio.banking.preferences.api.ButtonFieldEditor;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class SecurityPreferencePage extends BLPreferencePage {

	private static final String CONTEXT_HELP = "de.garvovio.banking.application.preferences_security"; //$NON-NLS-1$

	public SecurityPreferencePage() {
		super(Activator.getDefault().getPreferenceStore(), null);
	}

	protected boolean checkPermission() {
		return true;
	}

	public String getOppositePageId() {
		return "de.garvovio.banking.preferences.SecuritySystemPreferencePage"; //$NON-NLS-1$
	}
	
	public void createFieldEditors() {
		
		// register context help for this page
		IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
		if (help != null)
			help.setHelp(getControl(), CONTEXT_HELP);
		
		Composite parent = getFieldEditorParent();
		
		// One combined password button is shown for smartcard or PKCS#11 media, for local users,
		// or when separate passwords are off; otherwise login password and signature password get
		// separate buttons.
		if (Application.SECURITY_MEDIUM.isSmartcard() || Application.SECURITY_MEDIUM.isPKCS11() 
				|| Application.CURRENT_USER.isLocalUser() || !de.garvovio.banking.api.Util.useSeparatePasswords()) {
			addField(new ButtonFieldEditor(de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.changePassword"), parent) { //$NON-NLS-1$
				protected void buttonPressed() {
					Application.SECURITY_MEDIUM.changePassword(SecurityPreferencePage.this.getControl().getShell());
				}
			});
		}
		else {
			addField(new ButtonFieldEditor(Messages.getString("ChangePasswordDialog.titleLogin"), parent) { //$NON-NLS-1$
				protected void buttonPressed() {
					Application.SECURITY_MEDIUM.changePassword(SecurityPreferencePage.this.getControl().getShell());
				}
			});
			
			addField(new ButtonFieldEditor(Messages.getString("GeneralPreferencePage.changeDSPassword"), parent) { //$NON-NLS-1$
				protected void buttonPressed() {
					Application.SECURITY_MEDIUM.changeSignaturePIN(SecurityPreferencePage.this.getControl().getShell());
				}
			});
		}
		
		// Smartcards get an extra signature PIN button on top of the password button added above.
		if (Application.SECURITY_MEDIUM.isSmartcard()) {
			addField(new ButtonFieldEditor(Messages.getString("GeneralPreferencePage.changeSignaturePIN"), parent) { //$NON-NLS-1$
				protected void buttonPressed() {
					Application.SECURITY_MEDIUM.changeSignaturePIN(SecurityPreferencePage.this.getControl().getShell());
				}
			});
		}
		
		addField(new ButtonFieldEditor(Messages.getString("GeneralPreferencePage.changeName"), parent) { //$NON-NLS-1$
			protected void buttonPressed() {
				SecurityPreferencePage.this.renameUser();
			}
		});
		
		addField(new BLPreferenceFieldEditor(PreferenceConstants.CHECK_KEY_LENGTHS, parent));
		
		addField(new CheckExpirationDateFieldEditor(parent));
	}

	private void renameUser() {
		// The current name comes from a system property, which the end of this method updates
		// after each rename.
		final String oldName = System.getProperty("de.garvovio.banking.user.name"); //$NON-NLS-1$
		
		InputDialog inputDialog = new InputDialog(getControl().getShell(), Messages.getString("GeneralPreferencePage.changeName"), Messages.getString("GeneralPreferencePage.changeName.message"), oldName, new IInputValidator() { //$NON-NLS-1$ //$NON-NLS-2$
			public String isValid(String newText) {
				// A null text is handled as empty, so the dialog shows the mandatory-name message.
				String trimmedText = newText != null ? newText.trim() : ""; //$NON-NLS-1$
				if (trimmedText.length() == 0)
					return de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.nameIsMandatory"); //$NON-NLS-1$
				// An empty, non-null error string makes InputDialog disable OK without showing any
				// message, so an unchanged name cannot be confirmed.
				if (oldName.equals(trimmedText))
					return ""; //$NON-NLS-1$
				// A name already taken by another user is rejected; returning null accepts the
				// name and enables OK.
				if (User.getUser(trimmedText) != null)
					return de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.nameAlreadyExists");					 //$NON-NLS-1$
				return null;
			}
		});
		
		if (inputDialog.open() == Window.OK) {
			// The value is trimmed again because the validator checks the trimmed text while the
			// dialog returns the raw input.
			String name = inputDialog.getValue().trim();
			if (oldName.equals(name))
				return;
			
			// The user object is renamed and saved before window titles and properties change.
			Application.CURRENT_USER.setName(name);
			Application.CURRENT_USER.save();
			
			IWorkbenchWindow windows[] = PlatformUI.getWorkbench().getWorkbenchWindows();
			for (int i = 0; i < windows.length; i++) {
				String windowText = null;
				IWorkbenchWindow window = windows[i];
				if (window.getShell() != null) {
					// Text before " (" is kept and the new name is put in parentheses: "Banking
					// (Old)" with name "New" becomes "Banking (New)".
					String title = window.getShell().getText();
					int start = title.indexOf(" ("); //$NON-NLS-1$
					title = title.substring(0, start);
					windowText = title + " (" + name + ")"; //$NON-NLS-1$ //$NON-NLS-2$
					window.getShell().setText(windowText);
				}
			}
			
			// The new name is stored as the default user and as the system property read at the
			// start of this method.
			de.garvovio.banking.core.Util.setProperty(ApplicationInfo.PropKey.DEFAULT_USER, name);
			System.setProperty("de.garvovio.banking.user.name", name); //$NON-NLS-1$
		}
	}
}
