/*
 * Runs as a progress-monitored operation that, for one user and security medium, loads every bank,
 * reinitializes the selected bank users and then writes the medium's key data and a new user
 * encryption key. The first pass handles each bank in one of three ways. Banks with no bank user,
 * or a USED_NO_INI or LOCKED one, are left alone. Banks chosen by resetBanks are initialized and
 * their INI letter is shown. All others are marked NOT_USED. The second pass runs only if at least
 * one initialization succeeded; it saves banks and users, deletes keybags of failed or excluded
 * banks, and sets the global Application fields. All user feedback is posted asynchronously to the
 * SWT display thread.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.bank.DatabaseToken;
import de.garvovio.banking.bank.PKCS11Token;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.banking.bank.SmartcardToken;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * Runner to initialize not yet initialized banks (e.g. if a new user is created).
 * After that is done the new key file is created and the user is updated.
 */
public final class SetPasswordRunner implements IRunnableWithProgress {

	/**
	 * Target user whose banks and key data are rewritten; run logs an error and does nothing if
	 * this or the medium is null.
	 */
	private final User user;
	private final SecurityMedium securityMedium;
	/**
	 * Null means every eligible bank is initialized; otherwise only banks whose BankSettings are
	 * contained here are initialized.
	 */
	private final HashSet<BankSettings> resetBanks;
	/**
	 * Becomes true as soon as one bank's newInitialize returns without throwing, and gates the
	 * whole second pass.
	 */
	private boolean bankInitialized = false;
	
	public SetPasswordRunner(User user, SecurityMedium securityMedium) {
		this(user, securityMedium, null);
	}
	
	/**
	 * Creates a Runnable to run in a dialog's Context to create the new user's key file.
	 * 
	 * @param user
	 * @param securityMedium
	 * @param resetBanks Can be set to null if no banks should be reset, otherwise a HashSet with the {@link BankSettings} of the banks to reset
	 */
	public SetPasswordRunner(User user, SecurityMedium securityMedium, HashSet<BankSettings> resetBanks) {
		this.user = user;
		this.securityMedium = securityMedium;
		this.resetBanks = resetBanks;
	}
	
	/**
	 * Only meaningful after run has finished; false if run returned early, every initialization
	 * failed, or nothing was eligible.
	 */
	public boolean wasSuccessful() {
		return bankInitialized;
	}
	
	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			if (user == null || securityMedium == null) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "User and/or security medium not set! Operation is not executed!", null));
				return;
			}
			
			// The global current user and key directory are set before the banks are read, which
			// happens with the given medium.
			Application.CURRENT_USER = user;
			Application.KEY_DIR = Util.getKeyDirectoryAsFileStore(user);
			Bank.readAllBanks(securityMedium);
			Bank[] banks = Bank.getBanks();

			// Budgets one unit per bank in the first pass plus two more; the first pass reports
			// exactly one unit per bank on every branch.
			monitor.beginTask(Messages.getString("SetPasswordRunner.job"), banks.length + 2);
			
			bankInitialized = false;
			
			// Collects the banks whose initialization threw, so the second pass can mark them
			// NOT_USED and delete their keybags.
			Set set = new HashSet();
			for (Bank bank : banks) {
				BankUser bankUser = bank.getBankUser();
				// Skipped banks keep their state, so they are not NOT_USED in the second pass and
				// still get medium data written there.
				if (bankUser == null || bankUser.getState() == BankUser.UserState.USED_NO_INI || bankUser.getState() == BankUser.UserState.LOCKED) {
					monitor.worked(1);
					continue;
				}
				
				/* if using smartcard, set the signature version in the bank user settings */
				if (securityMedium instanceof SmartcardToken) {
					bankUser.setSignatureVersion(((SmartcardToken)securityMedium).getSignatureVersion().getValue());
					bank.save();
				}
			
				// bank is marked for initialization/reset
				if (resetBanks == null || resetBanks.contains(bank.getBankSettings())) {
					try {
						bank.newInitialize(bankUser);
						bankInitialized = true;
						
						// The state is set only after newInitialize succeeds; on an exception the
						// bank keeps its old state and is recorded in set.
						bankUser.setState(BankUser.UserState.CREATED);
						
						// Show INI Letter
						showIniLetter(bank);
					} catch (Exception e) {
						set.add(bank);
						Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to initialize bank " + bank.getName(), e));
						showErrorMessage(MessageFormat.format(Messages.getString("SetPasswordRunner.error.failedToInitialize"), bank.getName(), e.getLocalizedMessage()));
					}
					monitor.worked(1);
				} else {
					bankUser.setState(BankUser.UserState.NOT_USED);
					monitor.worked(1);
				}
			}
			
			// When no bank was initialized, including when every attempt failed, nothing is saved
			// and only the passwordNotReset error is shown.
			if (bankInitialized) {
				for (Bank bank : banks) {
					BankUser bankUser = bank.getBankUser();
					if (bankUser == null)
						continue;
					
					// Banks marked NOT_USED in the first pass get no keybag and do not update the
					// user's smartcard or PKCS#11 data.
					if (bankUser.getState() != BankUser.UserState.NOT_USED) {
						if (securityMedium instanceof SoftwareToken)
							((SoftwareToken) securityMedium).createKeybag(bank);
						
						if (securityMedium instanceof SmartcardToken)
							user.setIccsn(((SmartcardToken) securityMedium).getICCSN());
						
						if (securityMedium instanceof PKCS11Token) {
							for (File driver : ((PKCS11Token) securityMedium).getPkcs11Drivers())
								user.addDriver(driver.getAbsolutePath());
							
							user.setSerialNumber(((PKCS11Token) securityMedium).getPkcs11SerialNumber());
							user.setAlias(((PKCS11Token) securityMedium).getPkcs11Alias());
						}
					}
					
					// The bank is saved before its bank user may be switched to NOT_USED below;
					// that state change is persisted only by bankUser.save at the end of the
					// iteration.
					bank.save();
					
					// True for banks whose initialization failed or that resetBanks excludes.
					// Excluded banks already had NOT_USED set in the first pass, and both kinds
					// lose their keybag file.
					if (set.contains(bank) || ((resetBanks != null && !resetBanks.contains(bank.getBankSettings())))) {
						bankUser.setState(BankUser.UserState.NOT_USED);
						
						// If the INI was not sent and the Keybag was created, delete the old Keybag file
						try {
							File keybag = DatabaseToken.getKeybagFile(bankUser);
							if (keybag.delete())
								Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "SetPasswordRunner: KeyBag '" + keybag.getAbsolutePath() + "' has been deleted.", null));
							else
								Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", 0, "SetPasswordRunner: KeyBag '" + keybag.getAbsolutePath() + "' could not be deleted!", null));
						} catch (Exception e) {
							Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "SetPasswordRunner: Exception during deletion of old key bags", e));
						}
					}
					
					bankUser.save();
				}
				
				Application.SECURITY_MEDIUM = securityMedium;
				// Banks are re-read with the new medium only after all banks and bank users were
				// saved, which replaces the list loaded at the start of run.
				Bank.readAllBanks(securityMedium);
				
				monitor.worked(1);
				
				// Only RuntimeException is handled here with a dedicated message; any other
				// throwable reaches the outer catch and the general error message.
				try {
					// Create Key for DB encryption and the user's key file and write this to user
					user.setLastPasswordChange(new Date(System.currentTimeMillis()));
					user.cleanLoginError();
					user.setProxyUser(null);
					user.setProxyPassword(null);
					
					EncryptLocalData.updateUserEncKey(user, securityMedium);
				} catch (RuntimeException re) {
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to create new key for user " + user.getName(), re));
					showErrorMessage(MessageFormat.format(Messages.getString("SetPasswordRunner.error.failedToCreateNewKey"), re.getLocalizedMessage()));
				}
			} else {
				showErrorMessage(Messages.getString("SetPasswordRunner.error.passwordNotReset"));
			}
		} catch (Throwable e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to set up new password for user " + user.getName(), e));
			showErrorMessage(MessageFormat.format(Messages.getString("SetPasswordRunner.error.generalError"), e.getLocalizedMessage()));
		}

		monitor.done();
	}

	/**
	 * Posts to the display thread with asyncExec, so run continues with the next bank without
	 * waiting for the dialog. A missing INI letter produces an information message instead of a
	 * print.
	 */
	private void showIniLetter(final Bank bank) {
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (bank.getIniLetter() == null) {
					MessageDialog.openInformation(null, Messages.getString("SetPasswordRunner.initializedBank.title"), MessageFormat.format(Messages.getString("SetPasswordRunner.error.noIniLetter"), bank.getName()));
					return;
				} else
					try {
						String iniLetterFile = bank.getIniLetter().toLocalFile(EFS.NONE, null).getAbsolutePath();
						
						// The result of printPDF picks either the success message or the
						// failedToOpenIniLetter message. A CoreException from resolving the local
						// file is only logged, with no dialog.
						if (Util.printPDF(iniLetterFile))
							MessageDialog.openInformation(null, Messages.getString("SetPasswordRunner.initializedBank.title"), MessageFormat.format(Messages.getString("SetPasswordRunner.initializedBank.message"), bank.getName()));
						else
							MessageDialog.openInformation(null, Messages.getString("SetPasswordRunner.initializedBank.title"), MessageFormat.format(Messages.getString("SetPasswordRunner.error.failedToOpenIniLetter"), bank.getName()));
					} catch (CoreException e) {
						Activator.getDefault().getLog().log(e.getStatus());
					}
			}
		});
	}

	/**
	 * Queued with asyncExec like the INI letter, so several failures can stack several error
	 * dialogs that appear after run has moved on.
	 */
	private void showErrorMessage(final String errorMessage) {
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				MessageDialog.openError(null, BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), errorMessage);
			}
		});
	}
}
