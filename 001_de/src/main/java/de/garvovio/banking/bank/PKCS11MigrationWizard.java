/*
 * Wizard that moves the signature key of each ready bank onto a PKCS#11 token chosen on a single
 * PKCS11Page. performFinish checks the driver file and slot, builds a PKCS11Token unlocked with
 * the current software token's login password and creates new encryption and authentication
 * transport keys per bank. Inside a forked progress operation, it then sends the three public keys
 * to each bank and stores the new key lengths and certificates. If at least one bank succeeds,
 * failed banks are deactivated, the local user switches to the PKCS#11 medium and the shared
 * action is retargeted to keybag migration.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.EncryptLocalData;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.ebics.EbicsOrders;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.security.jce.Provider;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;

public class PKCS11MigrationWizard extends Wizard {

	private final PKCS11Page page;
	private PKCS11Token.PKCS11SlotInfo[] slotInfos;
	/**
	 * Set inside the background runnable and read by performFinish after run returns; true once
	 * any bank's key upload and save completed.
	 */
	private boolean oneGood = false;

	public PKCS11MigrationWizard() {
		setWindowTitle(Messages.getString("PKCS11MigrationWizard.title"));
		setNeedsProgressMonitor(true);
		this.page = new PKCS11Page("ChangePKCS11WizardPage");
		this.page.setTitle(Messages.getString("PKCS11MigrationWizard.title"));
		this.page.setDescription(Messages.getString("PKCS11MigrationWizard.page.description"));
		addPage(this.page);
	}

	public boolean performFinish() {
		final String driverText = this.page.getDriverText();
		final int slotIndex = this.page.getSlotIndex();
		final String certificate = this.page.getCertificate();
		slotInfos = this.page.getSlotInfos();
		final File driverFile = new File(driverText);
		// The path is checked again here at finish; returning false keeps the wizard open.
		if (!driverFile.exists() || driverFile.isDirectory()) {
			setErrorMessage(BankingApiMessages.getString("GeneralMessages.fileDoesNotExist"));
			return false;
		}
		// getSlotIndex is -1 when the combo has no selection, which this range check also rejects.
		if ((slotInfos == null) || (slotIndex < 0) || (slotIndex >= slotInfos.length)) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "No PKCS#11 slot selected!", (Throwable) null));
			return false;
		}
		PKCS11Token.PKCS11SlotInfo info = slotInfos[slotIndex];
		File[] pkcs11Drivers = new File[] { driverFile };
		// Requires the current security medium to be a SoftwareToken, since this cast is outside
		// any try. The same password unlocks the new token and is later used to save the transport
		// keys.
		final char[] password = ((SoftwareToken) Application.SECURITY_MEDIUM).loginPassword;
		
		final PKCS11Token token = new PKCS11Token(password, pkcs11Drivers, certificate, info.getTokenSerialNumber());
		
		final List dataToSign = new ArrayList();
		final RSAPublicKey sigPubKey = token.getSigPubKey(null);
		final List sigCertificates = token.getSigCerts(null);
		byte[] keyBytes = null;
		final Bank[] banks = Bank.getBanks();
		final HashMap errors = new HashMap();

		final SignatureVersion newSigVersion = SignatureVersion.VERSION_A005;
		// Signature key length comes from the token key itself, for example a 2048-bit RSA modulus
		// gives 2048; encryption and authentication keys are fixed at 2048 bits.
		final int newSigKeyLength = sigPubKey.getModulus().bitLength();
		final int newEncKeyLength = 2048;
		final int newAuthKeyLength = 2048;

		for (Bank bank : banks) {
			if (bank.isReady()) {
				try {
					keyBytes = token.createNewTransportKeys(bank, sigPubKey, sigCertificates, newEncKeyLength, newAuthKeyLength);
				} catch (GeneralSecurityException e) {
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to configure new keys", e));
					this.page.setErrorMessage(e.getMessage());
				}
				// One HCS DataToSign entry is collected per ready bank and handed to
				// PasswordRunnable before the upload starts.
				dataToSign.add(new DataToSign(bank.getBankSettings(), keyBytes, OrderType2.HCS.getValue()));
			}
		}
		try {
			// fork=true runs the runnable off the UI thread and cancelable=false offers no cancel;
			// run returns only after the runnable ends, so oneGood and errors are filled by then.
			getContainer().run(true, false, new PasswordRunnable(dataToSign) {
				public void runAuthenticated() throws InvocationTargetException, InterruptedException {
					// Each bank is allotted 20 work units, for example 3 banks give 60.
					this.monitor.beginTask(Messages.getString("SCardMigrationWizard.task"), banks.length * 20);
					oneGood = false;
					// Banks are processed independently; an exception for one is stored in errors
					// keyed by bank and the loop moves on to the next.
					for (int bankNum = 0; bankNum < banks.length; bankNum++) {
						Bank bank = banks[bankNum];
						if (bank.isReady()) {
							try {
								EbicsWorker worker = bank.getWorker();
								EbicsOrders ebicsOrders = new EbicsOrders(worker.getEbicsSession());
								DatabaseToken databaseTokenForBank = token.getDatabaseTokenForBank(bank.getBankUser());
								ebicsOrders.sendThreeKeys(newSigVersion, sigPubKey, sigCertificates, databaseTokenForBank.getAuthPubKey(), databaseTokenForBank.getAuthCerts(), databaseTokenForBank.getEncrPubKey(), databaseTokenForBank.getEncrCerts());
								BankUser user = bank.getBankUser();
								user.setSignatureVersion(newSigVersion.getValue());
								user.setSigKeyLength(newSigKeyLength);
								user.setAuthKeyLength(newAuthKeyLength);
								user.setEncrKeyLength(newEncKeyLength);
								user.setSigCert(Provider.convertX509Data(sigCertificates));
								user.setAuthCert(Provider.convertX509Data(databaseTokenForBank.getAuthCerts()));
								user.setEncrCert(Provider.convertX509Data(databaseTokenForBank.getEncrCerts()));
								// Per bank the order is: send the keys to the bank, save the
								// user's new key settings, switch the bank to the token, then
								// store the transport keys with the login password.
								user.save();
								bank.setSecurityMedium(token);
								DatabaseToken dbToken = databaseTokenForBank;
								dbToken.saveTransportKeys(user, password);

								oneGood = true;
							} catch (Exception e) {
								errors.put(bank, e);
							}
						}
					}
					// Local settings change only if at least one bank migrated; otherwise the user
					// keeps the current medium.
					if (oneGood) {
						// Walks the banks that raised an error and deactivates those still ready,
						// so among ready banks only migrated ones stay active.
						for (Iterator iter = errors.keySet().iterator(); iter.hasNext();) {
							Bank goodBank = (Bank) iter.next();
							if (goodBank.isReady()) {
								goodBank.deactivate();
							}
						}
						try {
							// The local data encryption key is copied to the token before the user
							// record points at the PKCS#11 driver, alias and serial number; the
							// global SECURITY_MEDIUM is replaced only after save succeeds.
							Application.CURRENT_USER.setEncryptionKey(EncryptLocalData.SINGLETON.copyKey(token));
							Application.CURRENT_USER.setSecurityMedium(User.SecurityMedium.PKCS11);
							Application.CURRENT_USER.setDriver(driverFile.getAbsolutePath());
							Application.CURRENT_USER.setAlias(token.getPkcs11Alias());
							Application.CURRENT_USER.setSerialNumber(token.getPkcs11SerialNumber());
							Application.CURRENT_USER.save();
							token.setCallback(null);
							Application.SECURITY_MEDIUM = token;
						} catch (Exception e) {
							Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error changing local config to PKCS11 token", e));
						}
					}
				}
			});
			if (this.oneGood) {

				// MYACTION must have been set by a constructed PKCS11MigrationAction; the action
				// now offers the keybag migration instead.
				PKCS11MigrationAction.MYACTION.setTargetMedium(PKCS11MigrationAction.KEY_MEDIUM.KEYBAG);

				// All banks succeeded gives an info message, some failed logs each bank's error
				// with a partial message, and none succeeded with errors gives a failure message.
				// Each of these returns true and closes the wizard; false is returned when neither
				// a success nor an error was recorded.
				if (errors.isEmpty()) {
					MessageDialog.openInformation(getShell(), Messages.getString("PKCS11MigrationWizard.complete.title"),
							Messages.getString("PKCS11MigrationWizard.complete.text"));
					return true;
				}
				for (Iterator it = errors.keySet().iterator(); it.hasNext();) {
					Bank bank = (Bank) it.next();
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error migrating to PKCS11 for bank '" + bank.getName() + "'", (Throwable) errors.get(bank)));
				}
				MessageDialog.openError(getShell(), Messages.getString("SCardMigrationWizard.partial.title"), Messages.getString("SCardMigrationWizard.partial.text"));
				return true;
			}
			if (!errors.isEmpty()) {
				MessageDialog.openError(getShell(), Messages.getString("SCardMigrationWizard.failed.title"), Messages.getString("SCardMigrationWizard.failed.text"));
				return true;
			}
			return false;

		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error migrating to PKCS11", e));
		}
		return false;
	}

	/**
	 * Posts the message to the UI thread asynchronously and marks the page incomplete, so it can
	 * be called from any thread.
	 */
	private void setErrorMessage(final String message) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				PKCS11MigrationWizard.this.page.setErrorMessage(message);
				PKCS11MigrationWizard.this.page.setPageComplete(false);
			}
		});
	}
}
