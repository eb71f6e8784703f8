/*
 * Defines the first-start wizard. It has four pages in order: license, password/security medium,
 * bank settings and key directory. On finish it collects the entered values, sets the application
 * key directory and runs SetupThread in the wizard's progress container. It then either shows an
 * error on the current page, keeping the wizard open, or reports whether the INI letter was
 * printed.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.bank.BaseBankPage;
import de.garvovio.banking.bank.NewBankWizard;
import de.garvovio.banking.bank.PKCS11Token;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.banking.core.Util;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

/**
 * The setup wizard of the application.
 * 
 */
public class SetupWizard extends Wizard {

	private LicensePage licensePage = new LicensePage("license"); //$NON-NLS-1$
	private PasswordPage passwordPage = new PasswordPage("password", true); //$NON-NLS-1$
	/**
	 * Supplied by NewBankWizard rather than created here. It receives the license and
	 * signature-version updates from the first two pages.
	 */
	private BaseBankPage bankPage = null;
	private DirectoryPage directoryPage = new DirectoryPage("directory"); //$NON-NLS-1$

	public SetupWizard() {
		setWindowTitle(Messages.getString("SetupWizard.title"));

		addPage(licensePage);
		addPage(passwordPage);
		bankPage = NewBankWizard.getPreferencesPage(true);
		addPage(bankPage);
		licensePage.setLicenseUpdate(bankPage);
		passwordPage.setSignatureVersionUpdate(bankPage);

		addPage(directoryPage);

		setNeedsProgressMonitor(true);
		// Lets the password page pass information to the directory page.
		passwordPage.setDirectoryPage(directoryPage);
	}

	@Override
	public boolean performFinish() {
		try {

			// save the data of the bank page
			bankPage.saveData();

			// set the key-dir
			Application.KEY_DIR = EFS.getLocalFileSystem().fromLocalFile(
				new File(directoryPage.getKeyDir()));

			String serialNumber = null;
			SecurityMedium securityMedium = passwordPage.getSecurityMedium();
			if (securityMedium instanceof PKCS11Token)
				serialNumber = ((PKCS11Token) securityMedium).getPkcs11SerialNumber();

			// do the work
			SetupThread setupThread = new SetupThread(directoryPage.getKeyDir(),
				passwordPage.getUserName(), licensePage.getLicenseNumber(),
				licensePage.getLicenseBytes(), passwordPage.getPkcs11TokenDriver(),
				passwordPage.getPkcs11TokenAlias(), serialNumber, bankPage
					.getBankSettings(), bankPage.getBankUser(), bankPage
					.getCreateCertsWithoutExpirationDate(), securityMedium);
			// Runs in a separate thread and can be cancelled. The call blocks until the task ends,
			// so the results below are final.
			getContainer().run(true, true, setupThread);

			// handle errors
			String errorMessage = setupThread.getErrorMessage();
			// A set error message means setup failed. Returning false keeps the wizard open so the
			// user can correct their input.
			if (errorMessage != null) {
				IWizardPage currentPage = getContainer().getCurrentPage();
				if (currentPage instanceof DialogPage) {
					((DialogPage) currentPage).setErrorMessage(errorMessage);
					return false;
				}
				else {
					Activator
						.getDefault()
						.getLog()
						.log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
							"Error in SetupWizard: " + errorMessage, null)); //$NON-NLS-1$
					return false;
				}
			}

			// print the INI letter or inform the user
			File iniLetter = setupThread.getIniLetter();
			if (iniLetter != null) {
				// printPDF returning false means printing did not happen, so the user is told the
				// file path instead.
				if (!Util.printPDF(iniLetter.getAbsolutePath())) {
					MessageDialog
						.openInformation(getShell(), Messages
							.getString("SetupWizard.finished.title"), MessageFormat //$NON-NLS-1$
							.format(Messages
								.getString("SetupWizard.finished.message"), //$NON-NLS-1$ 
								iniLetter.getAbsolutePath()));
				}
				else {
					MessageDialog
						.openInformation(getShell(), Messages
							.getString("SetupWizard.finished.title"), Messages //$NON-NLS-1$
							.getString("SetupWizard.finished.message2")); //$NON-NLS-1$
				}
			}
			else {
				// No INI letter means the smartcard path only updated the bank keys.
				MessageDialog
					.openInformation(getShell(), Messages
						.getString("SetupWizard.finished.title"), Messages //$NON-NLS-1$
						.getString("SetupWizard.finished.message3")); //$NON-NLS-1$
			}
			return true;
		}
		catch (InvocationTargetException e) {
			Activator
				.getDefault()
				.getLog()
				.log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
					"InvocationTargetException in SetupWizard", e.getTargetException())); //$NON-NLS-1$
			IWizardPage currentPage = getContainer().getCurrentPage();
			// The wrapped exception comes from the setup task itself, so its message is the one
			// shown.
			if (currentPage instanceof WizardPage) {
				((WizardPage) currentPage).setErrorMessage(e.getTargetException()
					.toString());
			}

			return false;
		}
		catch (Exception e) {
			Activator
				.getDefault()
				.getLog()
				.log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
					"Error in SetupWizard", e)); //$NON-NLS-1$
			IWizardPage currentPage = getContainer().getCurrentPage();
			if (currentPage instanceof WizardPage) {
				((WizardPage) currentPage).setErrorMessage(e.toString());
			}
			return false;
		}
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		super.createPageControls(pageContainer);
		// Sets the title again after the pages have created their controls.
		setWindowTitle(Messages.getString("SetupWizard.title"));
	}

}
