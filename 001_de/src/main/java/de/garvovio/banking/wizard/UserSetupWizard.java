/*
 * Runs the first-time setup as a four-page wizard: license, password, banks and key directory. On
 * finish, a background runnable creates the key directory, stores the license on the current user,
 * then initializes each bank that has a bank user. Each bank that succeeds rewrites the current
 * user's security-medium settings through oneGoodINI. The worker thread and the UI dialogs talk
 * through the shared fields orderNumber, retry, exception and errorMessage, using
 * Display.syncExec. Afterwards the INI letters are printed, and the outcome decides whether the
 * wizard closes.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.EncryptLocalData;
import de.garvovio.banking.bank.PKCS11Token;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.banking.bank.SmartcardToken;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.License;
import de.garvovio.banking.database.vo.User;
import de.garvovio.bcs.core.OrderNumber;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.InvalidUserException;
import de.garvovio.ebics.EbicsReturnCode;
import de.garvovio.ebics.ReturnCode;
import de.garvovio.license.NoLicenseException;
import de.garvovio.license.UnsignedJarLicense;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Display;

public class UserSetupWizard extends Wizard {
	final private LicensePage licensePage = new LicensePage("license");
	final private de.garvovio.banking.wizard.PasswordPage passwordPage = new de.garvovio.banking.wizard.PasswordPage("password", false);
	final private de.garvovio.banking.wizard.BanksPage banksPage = new de.garvovio.banking.wizard.BanksPage("banks");
	final private DirectoryPage directoryPage =  new DirectoryPage("directory");
	/**
	 * Bank being initialized, read by askForRetry to name it in the error dialog.
	 */
	private Bank currentBank = null;
	/**
	 * Null means the bank user's own order number is kept; after ORDERID_ALREADY_EXISTS it holds
	 * the number proposed to, and possibly edited by, the user.
	 */
	private String orderNumber = null;
	/**
	 * Last failure of the current bank; askForRetry clears it when the user picks Ignore.
	 */
	private Exception exception;
	/**
	 * Loop condition of the per-bank retry loop, set only by the dialogs.
	 */
	private boolean retry = false;
	/**
	 * Reason shown on the current page when no bank could be initialized.
	 */
	private String errorMessage = null;
	final private ArrayList<File> iniLetters = new ArrayList<File>();
	/**
	 * Banks set up through newUpdateHPB after an invalid-user error, which produce no letter to
	 * print.
	 */
	final private ArrayList<Bank> iniWithoutLetters = new ArrayList<Bank>();
	private SecurityMedium sm = null;

	public UserSetupWizard() {
		this.setWindowTitle(Messages.getString("SetupWizard.title"));
		this.addPage(licensePage);
		this.addPage(passwordPage);
		this.addPage(banksPage);
		banksPage.setBanks(Bank.getBanks());
		// The license and password pages pass their changes on to banksPage, so the bank list
		// reflects the chosen license and signature version.
		licensePage.setLicenseUpdate(banksPage);
		passwordPage.setSignatureVersionUpdate(banksPage);
		this.addPage(directoryPage);
		// Needed because performFinish runs its work through the container's progress runnable.
		this.setNeedsProgressMonitor(true);
		passwordPage.setDirectoryPage(directoryPage);
	}
	
	@Override
	public boolean performFinish() {
		final String keyDir = Util.checkKeyDirUnique(directoryPage.getKeyDir()); 
		final String licenseNumber = licensePage.getLicenseNumber();
		final byte[] licenseBytes = licensePage.getLicenseBytes();
		sm = passwordPage.getSecurityMedium();
		// KEY_DIR is set before the runnable starts because oneGoodINI stores it on the user for
		// every bank that succeeds.
		Application.KEY_DIR = EFS.getLocalFileSystem().fromLocalFile(new File(keyDir));
		banksPage.prepareFinish();
		errorMessage = null;
		try {
			// With fork and cancelable both true, the runnable runs off the UI thread, so every
			// dialog inside it goes through Display.syncExec.
			this.getContainer().run(true, true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					// Verzeichnis erzeugen
					monitor.beginTask(BankingApiMessages.getString("GeneralMessages.firstini"), Bank.getBanks().length+2);
					monitor.subTask(BankingApiMessages.getString("GeneralMessages.createDirectory"));
					File keyDirectory = new File(keyDir);
					keyDirectory.mkdirs();
					// Existence is checked instead of the mkdirs result, because mkdirs also
					// returns false when the directory is already there.
					if (!keyDirectory.exists()) {
						errorMessage = MessageFormat.format(Messages.getString("SetupThread.error.createDir"), keyDir);
						// Returning leaves iniLetters empty, so performFinish falls through to
						// showing errorMessage and keeps the wizard open.
						return;
					}					
					monitor.worked(1);
					// Lizenz ins Verzeichnis eintragen
					monitor.subTask(Messages.getString("SetupThread.task.sub.license"));
					try {
						Application.LICENSE = new UnsignedJarLicense(new ByteArrayInputStream(licenseBytes));
						// An existing license record with the same id is reused and only its
						// content replaced.
						License license = License.findById(licenseNumber);
						if (license == null) {
							license = new License();
							license.setId(licenseNumber);
						}
						license.setContent(licenseBytes);
						license.save();
						Application.CURRENT_USER.setLicense(license);
						Application.CURRENT_USER.save();
					} catch (NoLicenseException e) {
						Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "NoLicenseException", e));
						errorMessage = BankingApiMessages.getString("License.unknown");
						return;
					}
					monitor.worked(1);
					// alle ini-Briefe erzeugen
					monitor.subTask(BankingApiMessages.getString("GeneralMessages.doIni"));
					for (Bank bank: Bank.getBanks()) {
						// Reset per bank so an order number proposed for one bank is not applied
						// to the next.
						orderNumber = null;
						BankUser bu = banksPage.getBankUser(bank);
						if (bu == null) {
							monitor.worked(1);
						} else {
							do {
								if (orderNumber != null) {
									bu.setOrderNumber(orderNumber);
								}
								try {
									// Cleared first so that success, or an error with no dialog,
									// ends the do-while.
									retry = false;
									currentBank = bank;
									bank.setSecurityMedium(sm);
									bank.newInitialize(bu);
									// The letter is recorded only after newInitialize succeeded.
									iniLetters.add(bank.getIniLetter().toLocalFile(EFS.NONE, null));
									oneGoodINI();
								} catch (InvalidUserException e) {
									Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "Exception", e));
									exception = e;
									errorMessage = BankingApiMessages.getString("GeneralMessages.error.ebics.EBICS_INVALID_USER_OR_USER_STATE");
									// Only a smartcard gets a second attempt through newUpdateHPB;
									// other media leave the loop with the invalid-user message and
									// no dialog.
									if (sm.isSmartcard()) { // Smartcard
										try {
											bank.newUpdateHPB(bu);
											iniWithoutLetters.add(bank);
											exception = null;
											errorMessage = null;
											oneGoodINI();
										} catch (Exception ei) {
											Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "Exception", ei));
											// If the HPB update also fails, the original
											// invalid-user exception is kept, with its text as the
											// message.
											exception = e;
											errorMessage = e.toString();
										}
										
									}
								} catch (Exception e) {
									Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "Exception", e));
									exception = e;
									errorMessage = e.toString();
									// A duplicate order id starts from the bank's initial order
									// number, advances it with OrderNumber.next and lets the user
									// edit it; retry comes from that dialog.
									if (isEbicsExceptionWithReturnCode(e, EbicsReturnCode.ORDERID_ALREADY_EXISTS)) {
										if (orderNumber == null) {
											orderNumber = bank.getInitialOrderNumber();
										}
										orderNumber = OrderNumber.next(orderNumber);
										Display.getDefault().syncExec(new Runnable() {
											public void run() { askForNextOrderNumber(); }
										});										
									} else {
										// Any other error asks Abort, Retry or Ignore; only Retry
										// repeats this bank.
										Display.getDefault().syncExec(new Runnable() {
											public void run() { askForRetry(); }
										});										
										if (retry == false && exception != null) {
											break;
										}
									}
								}
							} while (retry);
							monitor.worked(1);
						}
					}
				}					
			});
		} catch (InvocationTargetException e) {
			// The cause of the runnable's exception is shown on the current page and the wizard
			// stays open.
			IWizardPage p = this.getContainer().getCurrentPage();
			if (p instanceof WizardPage) {
				((WizardPage) p).setErrorMessage(e.getCause().toString());
			}			
			return false;
		} catch (Exception e) {
			IWizardPage p = this.getContainer().getCurrentPage();
			if (p instanceof WizardPage) {
				((WizardPage) p).setErrorMessage(e.toString());
			}			
			return false;
		}
		if (iniLetters.size() > 0) {
			// Briefe drucken
			boolean printed = true;
			for (File file: iniLetters) {
				// printPDF is evaluated before the && so every letter is printed even after one
				// fails.
				printed = de.garvovio.banking.core.Util.printPDF(file.getAbsolutePath()) && printed;
			}
			// When any print failed, the message includes KEY_DIR so the user can find the letter
			// files.
			if (!printed) {
				MessageDialog.openInformation(this.getShell(), Messages.getString("SetupWizard.finished.title"), MessageFormat.format(Messages.getString("SetupWizard.finished.message"), Application.KEY_DIR.toString()));
			} else {
				MessageDialog.openInformation(this.getShell(), Messages.getString("SetupWizard.finished.title"), Messages.getString("SetupWizard.finished.message2"));				
			}
			// Signaturpasswort zurücksetzen
			if (Application.SECURITY_MEDIUM instanceof SoftwareToken) {
				// The signature password is dropped for software tokens other than PKCS#11 tokens
				// once setup succeeded.
				if (! (Application.SECURITY_MEDIUM instanceof PKCS11Token))
				((SoftwareToken) Application.SECURITY_MEDIUM).setSignaturePassword(null);
			}
			return true;
		} else {
			// Reached when banks were set up only through the smartcard HPB path.
			if (iniWithoutLetters.size() > 0) {
				MessageDialog.openInformation(this.getShell(), Messages.getString("SetupWizard.finished.title"), Messages.getString("SetupWizard.finished.message3"));
				if (Application.SECURITY_MEDIUM instanceof SoftwareToken) {
					if (! (Application.SECURITY_MEDIUM instanceof PKCS11Token))
					((SoftwareToken) Application.SECURITY_MEDIUM).setSignaturePassword(null);
				}
				return true;
			} else {
				// Nothing succeeded; errorMessage can still be null if no bank had a bank user.
				IWizardPage p = this.getContainer().getCurrentPage();
				if (p instanceof WizardPage) {
					((WizardPage) p).setErrorMessage(errorMessage);
				}			
				return false;
			}
		}
	}

	/**
	 * Called after each successful bank, so the user is rewritten and saved once per bank from the
	 * same medium, and the global SECURITY_MEDIUM is switched to it.
	 */
	private void oneGoodINI() throws IOException, GeneralSecurityException {
		de.garvovio.banking.core.Util.setKeyDirectoryFromFileStore(Application.CURRENT_USER, Application.KEY_DIR);
		Application.CURRENT_USER.setEncryptionKey(EncryptLocalData.SINGLETON.copyKey(sm));
		Application.CURRENT_USER.setProxyUser(null);
		Application.CURRENT_USER.setProxyPassword(null);
		if (sm.isSmartcard()) {
			Application.CURRENT_USER.setIccsn(((SmartcardToken) sm).getICCSN());
			Application.CURRENT_USER.setSecurityMedium(User.SecurityMedium.SMARTCARD);
		} else if (sm.isPKCS11()){
			Application.CURRENT_USER.setSecurityMedium(User.SecurityMedium.PKCS11);
			Application.CURRENT_USER.setSerialNumber(((PKCS11Token) sm).getPkcs11SerialNumber());
			Application.CURRENT_USER.setAlias(((PKCS11Token) sm).getPkcs11Alias());
			// The driver list is cleared before the paths are added, so repeated calls do not pile
			// up entries.
			Application.CURRENT_USER.setDriver(null);
			for (File f: ((PKCS11Token) sm).getPkcs11Drivers()) {
				Application.CURRENT_USER.addDriver(f.getAbsolutePath());
			}
		} else {
			Application.CURRENT_USER.setSecurityMedium(User.SecurityMedium.SOFTWARE);
		}
		// Records now as the last password change, because the medium's password was just set in
		// the wizard.
		Application.CURRENT_USER.setLastPasswordChange(new Date(System.currentTimeMillis()));
		Application.CURRENT_USER.save();
		Application.SECURITY_MEDIUM = sm;
	}

	/**
	 * Compares the error code with equals; any exception that is not an EbicsException gives
	 * false.
	 */
	private boolean isEbicsExceptionWithReturnCode(Exception e, ReturnCode rc) {
		if (e instanceof EbicsException) {
			EbicsException ee = (EbicsException) e;
			return ee.getErrorCode().equals(rc);
		}
		return false;
	}

	/**
	 * Runs on the UI thread. With no exception, no dialog opens and retry stays false. Answers map
	 * to the label array order: 0 is Abort, 1 Retry, 2 Ignore; Ignore clears exception, so the
	 * retry check in performFinish does not break.
	 */
	private void askForRetry() {
		if (exception == null) {
			return;
		}
		final String title = Messages.getString("UserSetupWizard.askForRetry.title");
		final String message = Messages.getString("UserSetupWizard.askForRetry.message");
		MessageDialog dialog = new MessageDialog(this.getShell(), title, null, MessageFormat.format(message, currentBank.getName(), exception.getLocalizedMessage()), MessageDialog.ERROR, new String[]{IDialogConstants.ABORT_LABEL, IDialogConstants.RETRY_LABEL, IDialogConstants.IGNORE_LABEL}, 0);
		int answer = dialog.open();
		if (answer == 0) {
			retry = false;
		} else if (answer == 1) {
			retry = true;
		} else if (answer == 2) {
			exception = null;
		}
	}

	private void askForNextOrderNumber() {
		// The proposed next number is the dialog's default value, and the dialog has no validator.
		InputDialog dialog = new InputDialog(null, Messages.getString("SetupThread.askOrdernumber.title"), Messages.getString("SetupThread.askOrdernumber.message"), orderNumber, null);
		if (dialog.open() == Window.OK) {
			orderNumber = dialog.getValue();
			// Input is cut to four characters, so "ABCDE" becomes "ABCD".
			if (orderNumber.length()>4) {
				orderNumber = orderNumber.substring(0, 4);
			}
			retry = true;
		} else {
			// On cancel the loop ends; the proposed number is discarded when the next bank starts.
			retry = false;
		}
	}
	
	/**
	 * Medium chosen in the last performFinish, null before finish.
	 */
	public SecurityMedium getSecurityMedium() {
		return sm;
	}
}
