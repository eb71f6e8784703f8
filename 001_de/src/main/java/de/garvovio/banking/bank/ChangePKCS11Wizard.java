/*
 * Single-page wizard that moves every ready, certificate-based bank to a new PKCS#11 token.
 * performFinish reads the driver path, slot and certificate from the page and runs updateKeys in a
 * forked, cancelable progress run. updateKeys first collects data to sign for each bank, then a
 * PasswordRunnable sends the new keys bank by bank. The token parameters and transport keys are
 * stored only after every bank succeeds. The page's Sun provider is unloaded on finish as well as
 * on cancel.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.bltransfer.ebics.client.KeyMgmt;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.EbicsOrders;
import de.garvovio.ebics.OrderType2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;

public final class ChangePKCS11Wizard extends Wizard {

	private final PKCS11Page page;
	
	/**
	 * Slot list copied from the page at finish; updateKeys indexes it with the selected slot.
	 */
	private PKCS11Token.PKCS11SlotInfo[] slotInfos;
	
	
	/**
	 * Constructs a new instance.
	 */
	public ChangePKCS11Wizard() {
		super();
		setWindowTitle(Messages.getString("ChangePKCS11Wizard.title"));
		setNeedsProgressMonitor(true);
		
		page = new PKCS11Page("ChangePKCS11WizardPage");
		page.setTitle(Messages.getString("ChangePKCS11Wizard.title"));
		page.setDescription(Messages.getString("ChangePKCS11Wizard.page.description"));
		addPage(page);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	@Override
	public boolean performFinish() {
		// The page values are read here on the UI thread, because the forked run must not touch
		// SWT widgets.
		final String driver = page.getDriverText();
		final int slotIndex = page.getSlotIndex();
		final String certPath = page.getCertificate();
		
		slotInfos = page.getSlotInfos();
		
		try {
			// fork=true runs updateKeys off the UI thread; cancelable=true lets the user cancel
			// it.
			getContainer().run(true, true, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					updateKeys(monitor, driver, slotIndex, certPath);
				}
			});
			
			// Reached whenever updateKeys returns normally, including its early returns after the
			// file, certificate or key checks.
			return true;
		} catch (InvocationTargetException ex) {
			// An error message already on the page is kept. Otherwise the target exception's
			// message fills the update-failed text, or the wrapper's own message if there is no
			// target.
			if (page.getErrorMessage() == null) {
				String errorMsg = null;
				if (ex.getTargetException() != null)
					errorMsg = MessageFormat.format(Messages.getString("ChangePKCS11Wizard.error.updateFailed"), ex.getTargetException().getLocalizedMessage());
				else
					errorMsg = MessageFormat.format(Messages.getString("ChangePKCS11Wizard.error.updateFailed"), ex.getLocalizedMessage());
				page.setErrorMessage(errorMsg);
			}
			
			Activator.getDefault().getLog().log(
					new Status(Status.ERROR, "de.garvovio.banking.application", 0,
							"Failed to change PKCS#11 token!", ex));
			return false;
		} catch (InterruptedException ex) {
			if (page.getErrorMessage() == null)
				page.setErrorMessage(MessageFormat.format(Messages.getString("ChangePKCS11Wizard.error.updateFailed"), ex.getLocalizedMessage()));
			
			Activator.getDefault().getLog().log(
					new Status(Status.ERROR, "de.garvovio.banking.application", 0,
							"Failed to change PKCS#11 token!", ex));
			return false;
		} finally {
			// Runs after success and after both failures, so the provider is unloaded however
			// finish ends.
			page.unloadSunProvider();
		}
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performCancel()
	 */
	@Override
	public boolean performCancel() {
		// A cancelled wizard also unloads the provider before the default cancel handling.
		page.unloadSunProvider();
		return super.performCancel();
	}
	
	
	/**
	 * Sets the error message on the page.
	 * 
	 * @param message
	 * 		The error message
	 */
	private void setErrorMessage(final String message) {
		// Posted to the UI thread because updateKeys runs on a background thread. Marking the page
		// incomplete disables Finish for this single-page wizard.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				page.setErrorMessage(message);
				page.setPageComplete(false);
			}
		});
	}
	
	
	/**
	 * Updates the EBICS keys
	 * 
	 * @param myMonitor
	 * 		The progress monitor
	 * @param driver
	 * 		The PKCS#11 driver
	 * @param slotIndex
	 * 		The index of the selected slot
	 * @param certPath
	 * 		The path to the certificate to use
	 * @throws InvocationTargetException
	 * 		Thrown if something went wrong
	 * @throws InterruptedException
	 * 		Thrown if something went wrong
	 */
	private void updateKeys(final IProgressMonitor myMonitor, String driver, int slotIndex, String certPath)
			throws InvocationTargetException, InterruptedException {
		// Two units per bank plus three: with 3 banks the task has 9 units.
		myMonitor.beginTask(Messages.getString("ChangePKCS11Wizard.migrating"), (Bank.getBanks().length * 2) + 3);
		File nativeLib = new File(driver);
		// The driver must be an existing file and not a directory; otherwise only a page error is
		// set and nothing is changed.
		if ((nativeLib.exists()) && (!nativeLib.isDirectory())) {
			// An out-of-range or missing slot is only logged; the page shows no error.
			if ((slotInfos != null) && (slotIndex >= 0) && (slotIndex < slotInfos.length)) {
				PKCS11Token.PKCS11SlotInfo slotInfo = slotInfos[slotIndex];
				final PKCS11Token token = (PKCS11Token) Application.SECURITY_MEDIUM;
				// The new parameters are set here, but storeNewPkcs11TokenParameters is called
				// only after every bank has been sent its keys.
				token.setNewPkcs11TokenParameters(nativeLib, slotInfo.getTokenSerialNumber(), certPath);
				myMonitor.worked(1);
				
				final List<DataToSign> dts = new ArrayList<DataToSign>();
				List<X509Certificate> sigCertificates;
				try {
					sigCertificates = token.loadNewCertificates();
					// Having no certificates ends the run with nothing sent and no error shown.
					if ((sigCertificates == null) || (sigCertificates.isEmpty()))
						return;
				} catch (GeneralSecurityException ex) {
					Activator.getDefault().getLog().log(
							new Status(Status.ERROR, "de.garvovio.banking.application", 0,
									"Failed to load new certificates from the PKCS#11 token!", ex));
					page.setErrorMessage(ex.getLocalizedMessage());
					return;
				}
				// The first certificate's public key is the new signature key. Its modulus bit
				// length (for example 2048 for a 2048-bit key) is passed on together with the two
				// fixed 2048 values.
				RSAPublicKey sigPubKey = (RSAPublicKey) sigCertificates.get(0).getPublicKey();
				myMonitor.worked(1);
				
				// tokenMap is keyed by the bank's database key; createNewSignatureAndTransportKeys
				// fills it, and the send phase and final save read it. keyMgmtMap keeps each
				// transfer-system bank's KeyMgmt, so the send phase reuses the instance that
				// produced the sign infos.
				final Map<Integer, DatabaseToken> tokenMap = new HashMap<Integer, DatabaseToken>();
				final Map<Bank, KeyMgmt> keyMgmtMap = new HashMap<Bank, KeyMgmt>();
				
				// compute digests for our users
				for (Bank bank : Bank.getBanks()) {
					// Banks that are not ready or not certificate-based are skipped in both
					// phases.
					if (bank.isReady() && bank.isWithCerts()) {
						byte[] signedTransportKeys = null;
						try {
							signedTransportKeys = token.createNewSignatureAndTransportKeys(bank,
									bank.getSignatureVersion(), sigPubKey.getModulus().bitLength(), 2048, 2048, tokenMap);
						} catch (GeneralSecurityException ex) {
							Activator.getDefault().getLog().log(
									new Status(Status.ERROR, "de.garvovio.banking.application", 0,
											"Failed to configure new keys", ex));
							page.setErrorMessage(ex.getMessage());
							return;
						}
						
						// A transfer-system bank gets one data-to-sign entry per sign info from
						// KeyMgmt; any other bank gets a single HCS entry over its signed
						// transport keys.
						if (bank.getBankSettings().isTransferSystem()) {
							// create ebics requests for the three keys (sign, authentication, encryption)
							DatabaseToken toks = tokenMap.get(bank.getDatabaseKey());
							try {
								KeyMgmt bankMgmt = new KeyMgmt(bank.getWorker().getEbicsSession());
								// The entry is added before fetchSignInfo, so even a bank whose
								// fetch fails has one; a failure still ends the run.
								keyMgmtMap.put(bank, bankMgmt);
								
								for (KeyMgmt.SignInfo signInfo : bankMgmt.fetchSignInfo(bank.getSignatureVersion(),
										sigPubKey, sigCertificates, toks.getAuthPubKey(), toks.getAuthCerts(),
										toks.getEncrPubKey(), toks.getEncrCerts())) {
									dts.add(new DataToSign(bank.getBankSettings(), signInfo.getDigest(), signInfo.getOrderType()));
								}
							} catch (EbicsException | IOException ex) {
								Activator.getDefault().getLog().log(
										new Status(Status.ERROR, "de.garvovio.banking.application", 0,
												"Failed to configure new keys", ex));
								page.setErrorMessage(ex.getMessage());
								return;
							}
						} else {
							dts.add(new DataToSign(bank.getBankSettings(), signedTransportKeys, OrderType2.HCS.getValue()));
						}
						myMonitor.worked(1);
					} else {
						// A skipped bank counts two units here, against one for a processed bank.
						myMonitor.worked(2);
					}
				}
				
				// Every bank's data to sign is gathered before this runnable is created with it.
				// runAuthenticated, invoked through run(myMonitor), performs the sending.
				new PasswordRunnable(dts) {
					
					@Override
					public void runAuthenticated() throws InvocationTargetException {
						try {
							for (Bank bank : Bank.getBanks()) {
								if (bank.isReady() && bank.isWithCerts()) {
									
									if (bank.getBankSettings().isTransferSystem()) {
										KeyMgmt bankMgmt = keyMgmtMap.get(bank);
										if (bankMgmt != null) {
											// The signed request is hashed with the digest
											// algorithm of the bank's signature version. The
											// result is added to the token as a signature before
											// updateKeys is called.
											byte[] signedRequestDigest =
													DigestAlgorithm.forEnum(bank.getSignatureVersion()).createMessageDigest()
													.digest(bankMgmt.buildSignedRequest());
											token.addSignature(new DataToSign(bank.getBankSettings(),
													signedRequestDigest, KeyMgmt.ORDER_TYPE.getValue()));
											bankMgmt.updateKeys();
										} else {
											// Phase one puts an entry for every ready
											// transfer-system bank it processes, so this is
											// reached only if the bank list differs between the
											// two loops.
											throw new RuntimeException("No key management instance found to bank " + bank.getUniqueKey());
										}
									} else {
										// send the new signature, authentication and encryption keys
										DatabaseToken toks = tokenMap.get(bank.getDatabaseKey());
										EbicsOrders ebicsOrders = new EbicsOrders(bank.getWorker().getEbicsSession());
										ebicsOrders.sendThreeKeys(bank.getSignatureVersion(),
												sigPubKey, sigCertificates, toks.getAuthPubKey(), toks.getAuthCerts(),
												toks.getEncrPubKey(), toks.getEncrCerts());
									}
								}
								
								// One unit per bank, processed or skipped.
								myMonitor.worked(1);
							}
							
							// Reached only after every bank has been sent its keys. An exception
							// in any bank skips this storing, although banks handled before it
							// have already been sent new keys.
							token.storeNewPkcs11TokenParameters();
							token.saveTransportKeysAndSigCertForAllBanks(sigCertificates, tokenMap);
							PKCS11Token.unloadSunProvider();
							
							myMonitor.done();
							
							// The information dialog must be opened on the UI thread.
							Display.getDefault().asyncExec(new Runnable() {
								@Override
								public void run() {
									MessageDialog.openInformation(ChangePKCS11Wizard.this.getShell(),
											Messages.getString("ChangePKCS11Wizard.migrationDone.title"),
											Messages.getString("ChangePKCS11Wizard.migrationDone.message"));
								}
							});
						} catch (Throwable ex) {
							// Catching Throwable covers the RuntimeException above as well. Every
							// failure is logged, shown on the page through the UI thread and
							// rethrown to performFinish as an InvocationTargetException.
							Activator.getDefault().getLog().log(
									new Status(Status.ERROR, "de.garvovio.banking.application", 0,
											"Failed to update keys", ex));
							final String errorMsg = MessageFormat.format(
									Messages.getString("ChangePKCS11Wizard.error.updateFailed"),
									ex.getLocalizedMessage());
							Display.getDefault().asyncExec(new Runnable() {
								@Override
								public void run() {
									ChangePKCS11Wizard.this.page.setErrorMessage(errorMsg);
								}
							});
							throw new InvocationTargetException(ex);
						}
					}
				}.run(myMonitor);
			} else {
				Activator.getDefault().getLog().log(
						new Status(Status.ERROR, "de.garvovio.banking.application", 0,
								"No PKCS#11 slot selected!", null));
			}
		} else {
			// The error goes through setErrorMessage, which posts to the UI thread and also
			// disables Finish.
			setErrorMessage(BankingApiMessages.getString("GeneralMessages.fileDoesNotExist"));
		}
	}
}
