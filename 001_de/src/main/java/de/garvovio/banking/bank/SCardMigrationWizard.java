/*
 * Migrates each ready bank from the current security medium to the smartcard chosen on the single
 * wizard page. performFinish first builds, per bank, digests of the HCA and PUB key orders and
 * hands them to a PasswordRunnable. Inside that runnable each bank gets its transport keys, then
 * the smartcard token, then the INI order, and finally its bank user record. The canceled and
 * oneGood fields carry the outcome from the runnable back to the dialog logic.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.EncryptLocalData;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.ebics.PartnerIdElement;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.ebics.EbicsOrders;
import de.garvovio.ebics.UserIdElement;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.security.jce.Provider;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.wizard.Wizard;

public class SCardMigrationWizard extends Wizard {

	private final SCardMigrationPage page;
	/**
	 * Set only by the runnable's cancelled() callback and read after run returns to decide whether
	 * the wizard stays open.
	 */
	private boolean canceled = false;
	/**
	 * Becomes true once any bank has finished the whole sequence, including saving its bank user.
	 */
	private boolean oneGood = false;

	public SCardMigrationWizard() {
		page = new SCardMigrationPage();
		addPage(page);
		setDefaultPageImageDescriptor(JFaceResources.getImageRegistry()
				.getDescriptor("smartcard.png"));
		setWindowTitle(Messages.getString("SCardMigrationWizard.title"));
		setNeedsProgressMonitor(true);
	}

	@Override
	public boolean performFinish() {
		// Banks that are not ready are skipped here and in the runnable, so they get neither
		// digests nor orders.
		final Bank[] banks = Bank.getBanks();
		final ArrayList<DataToSign> list = new ArrayList<DataToSign>();
		final SmartcardToken smartcardToken = page.getSmartcardToken();
		final SignatureVersion newVersion = page.getSignatureVersion();
		final HashMap<Bank, Exception> errors = new HashMap<Bank, Exception>();
		// digests of the key orders, signed with the current medium before the migration
		for (Bank bank : banks) {
			if (bank.isReady()) {
				PartnerIdElement customerId = new PartnerIdElement(bank
						.getCustomerId());
				UserIdElement userId = new UserIdElement(bank.getUserId());
				byte[] data = EbicsOrders.buildKeysBytes(bank
						.getProtocolVersion(), customerId, userId, smartcardToken
						.getAuthPubKey(bank), smartcardToken.getAuthCerts(bank),
						smartcardToken.getEncrPubKey(bank), smartcardToken
								.getEncrCerts(bank));
				byte[] iniData = EbicsOrders.buildIniRequestBytes(bank
						.getProtocolVersion(), customerId, userId, newVersion,
						smartcardToken.getSigPubKey(bank), smartcardToken
								.getSigCerts(bank));
				// The digest follows the bank's current signature version, while the INI bytes
				// above carry newVersion.
				DigestAlgorithm digestAlgorithm = DigestAlgorithm
						.forEnum(bank.getSignatureVersion());
				list.add(new DataToSign(bank.getBankSettings(), digestAlgorithm
						.createMessageDigest().digest(data), "HCA"));
				list.add(new DataToSign(bank.getBankSettings(), digestAlgorithm
						.createMessageDigest().digest(iniData),
						"PUB"));
			}
		}
		try {
			// Runs in a forked thread with cancellation disabled, so cancelled() is the only
			// cancel signal that is handled.
			getContainer().run(true, false,
					new PasswordRunnable(list) {
						@Override
						public void runAuthenticated()
								throws InvocationTargetException,
								InterruptedException {
							canceled = false;
							monitor.beginTask(Messages
									.getString("SCardMigrationWizard.task"),
									banks.length * 20);
							oneGood = false;
							for (Bank bank : banks) {
								if (bank.isReady()) {
									try {
										EbicsWorker worker = bank.getWorker();
										EbicsOrders orders = new EbicsOrders(
												worker.getEbicsSession());
										orders
												.sendKeysWithCertificates(
														smartcardToken
																.getAuthPubKey(bank),
														smartcardToken
																.getAuthCerts(bank),
														smartcardToken
																.getEncrPubKey(bank),
														smartcardToken
																.getEncrCerts(bank));
										// The signatures gathered on the old medium are copied
										// onto the smartcard token before it becomes the worker's
										// token. Its getSignature can then find the prepared INI
										// signature by DataToSign equality, and each match is
										// removed once used.
										smartcardToken
												.copySignatures(Application.SECURITY_MEDIUM);
										worker
												.setSecurityToken(smartcardToken
														.getSecurityToken(bank));
										orders
												.sendIniWithCertificates(
														newVersion,
														smartcardToken
																.getSigPubKey(bank),
														smartcardToken
																.getSigCerts(bank));
										// Local state changes only after both orders were sent. An
										// exception at any step records the bank in errors and
										// leaves oneGood unchanged.
										bank.setSecurityMedium(smartcardToken);
										BankUser bankUser = bank.getBankUser();
										bankUser
												.setSignatureVersion(smartcardToken
														.getSignatureVersion()
														.getValue());
										bankUser
												.setSigKeyLength(smartcardToken
														.getSigPubKey(bank)
														.getModulus()
														.bitLength());
										bankUser
												.setAuthKeyLength(smartcardToken
														.getAuthPubKey(bank)
														.getModulus()
														.bitLength());
										bankUser
												.setEncrKeyLength(smartcardToken
														.getEncrPubKey(bank)
														.getModulus()
														.bitLength());
										bankUser
												.setSigCert(Provider
														.convertX509Data(smartcardToken
																.getSigCerts(bank)));
										bankUser
												.setAuthCert(Provider
														.convertX509Data(smartcardToken
																.getAuthCerts(bank)));
										bankUser
												.setEncrCert(Provider
														.convertX509Data(smartcardToken
																.getEncrCerts(bank)));
										bankUser.save();
										oneGood = true;
									} catch (Exception e) {
										errors.put(bank, e);
									}
								}
							}
							if (oneGood) {
								// Failed banks are deactivated only if some other bank migrated.
								// When every bank fails, all of them keep their old setup.
								for (Bank bank : errors.keySet()) {
									if (bank.isReady()) {
										bank.deactivate();
									}
								}
								// A failure while switching the local user to the smartcard is
								// only logged. The per-bank result dialogs still appear.
								try {
									Application.CURRENT_USER
											.setEncryptionKey(EncryptLocalData.SINGLETON
													.copyKey(smartcardToken));
									Application.CURRENT_USER
											.setSecurityMedium(User.SecurityMedium.SMARTCARD);
									Application.CURRENT_USER
											.setIccsn(smartcardToken.getICCSN());
									Application.CURRENT_USER.save();
									Application.SECURITY_MEDIUM = smartcardToken;
								} catch (Exception e) {
									Activator
											.getDefault()
											.getLog()
											.log(
													new Status(
															Status.ERROR,
															"de.garvovio.banking.application",
															Status.OK,
															"Error changing local config to smartcard",
															e));
								}
							}
						}

						@Override
						protected void cancelled() {
							canceled = true;
						}
					});
			if (canceled) {
				return false;
			} else {
				// With no ready banks, errors stays empty, so the target medium is still set and
				// the completion message is shown.
				if (errors.isEmpty() || oneGood) {
					SCardMigrationAction.MYACTION
							.setTargetMedium(SCardMigrationAction.KEY_MEDIUM.KEYBAG);
				}
				if (errors.isEmpty()) {
					MessageDialog.openInformation(getShell(), Messages
							.getString("SCardMigrationWizard.complete.title"),
							Messages
									.getString("SCardMigrationWizard.complete.text"));
				} else if (oneGood) {
					MessageDialog
							.openError(
									getShell(),
									Messages
											.getString("SCardMigrationWizard.partial.title"),
									Messages
											.getString("KeybagMigrationWizard.partial.text"));
				} else {
					MessageDialog.openError(getShell(), Messages.getString("SCardMigrationWizard.failed.title"),
								Messages.getString("SCardMigrationWizard.failed.text"));
				}
				// Returns true even when every bank failed, so the wizard closes after the error
				// dialog.
				return true;
			}
		} catch (Exception e) {
			// Exceptions thrown by run itself are logged, and returning false keeps the wizard
			// open.
			Activator.getDefault().getLog().log(
					new Status(Status.ERROR, "de.garvovio.banking.application", Status.OK,
							"Error migrating to smartcard", e));
			return false;
		}
	}

}
