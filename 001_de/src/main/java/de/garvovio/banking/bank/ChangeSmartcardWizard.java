/*
 * Lets the user replace the smartcard that serves as the application's security medium. A
 * background thread polls the card terminals once a second, reads the serial number and the three
 * public keys of any card other than the current one, and refreshes the single wizard page on the
 * UI thread. Finish is enabled only after such a new card has been read and the current card is
 * present again. On finish, the new keys are prepared and sent to every ready bank. The
 * application-wide medium and the current user's stored serial and encryption key are then
 * switched to the new card. The polling thread and the UI share the new-card fields, and finish or
 * cancel stops that thread through a flag.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.EncryptLocalData;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.bltransfer.ebics.client.KeyMgmt;
import de.garvovio.ebics.PartnerIdElement;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.ebics.EbicsOrders;
import de.garvovio.ebics.UserIdElement;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.smartcardio.ZKACard;

import java.lang.reflect.InvocationTargetException;
import java.security.interfaces.RSAPublicKey;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.statushandlers.StatusManager;

public class ChangeSmartcardWizard extends Wizard implements Runnable {
	/**
	 * These new-card fields are written only by the polling thread when it reads a card whose
	 * serial differs from the current one, and they are read by updateUI and performFinish.
	 */
	private SignatureVersion newSignatureVersion;
	private RSAPublicKey newSignatureKey;
	private RSAPublicKey newAuthenticationKey;
	private RSAPublicKey newEncryptionKey;
	private String newICCSN;
	/**
	 * The cast requires Application.SECURITY_MEDIUM to be a SmartcardToken when the wizard is
	 * constructed.
	 */
	private final String currentICCSN = ((SmartcardToken) Application.SECURITY_MEDIUM).getICCSN();
	private final SignatureVersion currentSignatureVersion = ((SmartcardToken) Application.SECURITY_MEDIUM).getSignatureVersion();
	/**
	 * Stays null until a new card has been read, which is why both change buttons start disabled
	 * and are enabled only after that.
	 */
	SmartcardToken newSecurityToken;
	protected Text signatureVersion;
	protected Spinner sigKeyLengthTF;
	protected Spinner encKeyLengthTF;
	protected Spinner authKeyLengthTF;
	Label label;
	Button tpChange;
	Button pinChange;
	private final WizardPage page;
	/**
	 * Runs this wizard's run() method and is started at the end of the constructor.
	 */
	private final Thread smartcardThread = new Thread(this);
	/**
	 * The loop checks this flag only after each one-second sleep, so stopping the thread can take
	 * up to about a second.
	 */
	private boolean exitThread = false;
	/**
	 * Set when a bank other than the first ready one fails, and it chooses between the error and
	 * the information dialog.
	 */
	private boolean finishedWithErrors = false;

	public ChangeSmartcardWizard() {
		super();
		setWindowTitle(Messages.getString("ChangeSmartcardWizard.title"));
		setNeedsProgressMonitor(true);
		page = new WizardPage("main") {
			private static final String CONTEXT_HELP = "de.garvovio.banking.application.general_chipcard_change";

			@Override
			public void createControl(Composite parent) {
				IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
				if (help != null) help.setHelp(parent, CONTEXT_HELP);

				Composite main = new Composite(parent, SWT.NONE);
				setControl(main);
				// Each row uses three columns: caption, field and unit label. The empty labels
				// fill the third cell where a row has no unit.
				main.setLayout(new GridLayout(3, false));
				new Label(main, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.signatureVersion"));
				signatureVersion = new Text(main, SWT.READ_ONLY | SWT.BORDER);
				// These fields are disabled because they only display values read from the card
				// and never take input.
				signatureVersion.setEnabled(false);
				new Label(main, SWT.NONE).setText("");

				new Label(main, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.lengthSignatureKey"));
				sigKeyLengthTF = new Spinner(main, SWT.BORDER);
				sigKeyLengthTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
				sigKeyLengthTF.setEnabled(false);
				new Label(main, SWT.NONE).setText(Messages.getString("NewBankWizard.bits"));
				new Label(main, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.lengthEncryptionKey"));
				encKeyLengthTF = new Spinner(main, SWT.BORDER);
				encKeyLengthTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
				encKeyLengthTF.setEnabled(false);
				new Label(main, SWT.NONE).setText(Messages.getString("NewBankWizard.bits"));
				new Label(main, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.lengthAuthenticationKey"));
				authKeyLengthTF = new Spinner(main, SWT.BORDER);
				authKeyLengthTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
				authKeyLengthTF.setEnabled(false);
				new Label(main, SWT.NONE).setText(Messages.getString("NewBankWizard.bits"));

				// This instruction stays until updateUI replaces it, once a new card has been
				// read.
				setMessage(Messages.getString("ChangeSmartcardWizard.first"), IMessageProvider.INFORMATION);
				
				Composite changeComposite = new Composite(main, SWT.NONE);
				changeComposite.setLayout(new GridLayout(2, true));
				changeComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
				tpChange = new Button(changeComposite, SWT.PUSH);
				tpChange.setText(BankingApiMessages.getString("GeneralMessages.changePassword"));
				tpChange.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						newSecurityToken.changePassword(getShell());
					}
				});
				tpChange.setEnabled(false);
				pinChange = new Button(changeComposite, SWT.PUSH);
				pinChange.setText(Messages.getString("GeneralPreferencePage.changeSignaturePIN"));
				pinChange.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						newSecurityToken.changeSignaturePIN(getShell());
					}
				});
				new Label(main, SWT.NONE).setText("");
				pinChange.setEnabled(false);

				// The label stays hidden until a new card is read, and finalUpdateUI later
				// replaces its text with the count of changed banks.
				label = new Label(main, SWT.WRAP);
				GridData labelData = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
				labelData.widthHint = 300;
				label.setLayoutData(labelData);
				label.setText(Messages.getString("ChangeSmartcardWizard.label") + Messages.getString("SetupWizard.smartcard.message"));
				label.setVisible(false);
			}

			@Override
			public void performHelp() {
				IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
				if (help != null) help.displayHelp(CONTEXT_HELP);
			}
		};
		page.setDescription(Messages.getString("ChangeSmartcardWizard.description"));
		page.setTitle(Messages.getString("ChangeSmartcardWizard.title"));
		addPage(page);
		// The page starts incomplete, so Finish stays disabled until finalUpdateUI runs.
		page.setPageComplete(false);
		
		smartcardThread.start();
	}

	@Override
	public boolean performFinish() {
		// The flag is set and the thread joined before the new-card fields are read, so the poller
		// can no longer replace them during the key change.
		exitThread = true;
		try {
			smartcardThread.join();
			final List/* <DataToSign> */toSign = new ArrayList();
			final Bank[] banks = Bank.getBanks();
			// The digest follows the current card's signature version, because
			// Application.SECURITY_MEDIUM is still the current card until the switch after the
			// run.
			DigestAlgorithm signatureHandler = DigestAlgorithm.forEnum(currentSignatureVersion);
			// The same KeyMgmt instance that produced the sign info here is reused when sending,
			// looked up by bank.
			Map/* <Bank,KeyMgmt> */keyMgmtMap = new HashMap();
			for (Bank bank : banks) {
				if (bank.isReady()) {
					if (!bank.getBankSettings().isTransferSystem()) {
						// For a non-transfer-system bank, the order with the three new keys is
						// built and hashed, and its digest is queued under order type HCS.
						byte[] data = EbicsOrders.buildOrderWithKeysBytes(bank.getProtocolVersion(),
								new PartnerIdElement(bank.getCustomerId()), new UserIdElement(bank.getUserId()),
								newSignatureVersion, newSignatureKey, null, newAuthenticationKey, null, newEncryptionKey, null);
						toSign.add(new DataToSign(bank.getBankSettings(), signatureHandler.createMessageDigest().digest(data), "HCS"));
					} else {
						// For a transfer-system bank, KeyMgmt supplies its own digests and order
						// types, and it may return several per bank.
						KeyMgmt keyMgmt = new KeyMgmt(bank.getWorker().getEbicsSession());
						keyMgmtMap.put(bank, keyMgmt);
						for (KeyMgmt.SignInfo i : keyMgmt.fetchSignInfo(newSignatureVersion, newSignatureKey, null, newAuthenticationKey,
								null, newEncryptionKey, null))
							toSign.add(new DataToSign(bank.getBankSettings(), i.getDigest(), i.getOrderType()));
					}
				}
			}
			// Runs forked and non-cancelable, and toSign is handed to PasswordRunnable before
			// runAuthenticated is invoked.
			getContainer().run(true, false, new PasswordRunnable(toSign) {
				public void runAuthenticated() throws InvocationTargetException, InterruptedException {
					// The flag is reset here so a failed earlier attempt does not leave it set for
					// a retry.
					finishedWithErrors = false;
					monitor.beginTask(Messages.getString("ChangeSmartcardWizard.job"), toSign.size());
					// Counts the ready banks already processed, so i equal to 0 identifies the
					// first one.
					int i = 0;
					for (final Bank bank : banks) {
						if (bank.isReady()) {
							try {
								if (!bank.getBankSettings().isTransferSystem()) {
									EbicsOrders orders = new EbicsOrders(bank.getWorker().getEbicsSession());
									orders.sendThreeKeys(newSignatureVersion, newSignatureKey, null, newAuthenticationKey, null,
											newEncryptionKey, null);
								} else {
									KeyMgmt keyMgmt = (KeyMgmt) keyMgmtMap.get(bank);
									byte[] toSign = keyMgmt.buildSignedRequest();
									byte[] digest = signatureHandler.createMessageDigest().digest(toSign);
									// The callback is registered before addSignature, so the
									// medium can reach this runnable while signing.
									Application.SECURITY_MEDIUM.setCallback(this);
									Application.SECURITY_MEDIUM.addSignature(
											new DataToSign(bank.getBankSettings(), digest, KeyMgmt.ORDER_TYPE.getValue()));
									keyMgmt.updateKeys();
								}
							} catch (Exception e) {
								StatusManager.getManager().handle(new Status(Status.ERROR, "de.garvovio.banking.application", "Error sending HCS",
										e), StatusManager.LOG);
								// A failure at the first bank aborts; later failures only deactivate the bank user.
								if (i != 0) {
									// With ready banks A, B and C, a failure at A aborts
									// everything. A failure at B marks B's user NOT_USED, saves
									// it, and C is still processed.
									finishedWithErrors = true;
									bank.getBankUser().setState(BankUser.UserState.NOT_USED);
									DB.save(bank.getBankUser());
								} else {
									// This is caught in performFinish, which returns before the
									// medium switch, so the current card stays in use.
									throw new InvocationTargetException(e);
								}
							}
							// Progress advances once for each ready bank, whether it succeeded or
							// failed.
							monitor.worked(1);
							i++;
						}
					}
					monitor.done();
				}
			});
			// The switch is reached only when the runnable completes without throwing.
			Application.SECURITY_MEDIUM = newSecurityToken;
			Application.CURRENT_USER.setIccsn(newICCSN);
			// The local encryption key is taken from the new medium, so stored data stays usable
			// with the new card.
			Application.CURRENT_USER.setEncryptionKey(EncryptLocalData.SINGLETON.copyKey(Application.SECURITY_MEDIUM));
			DB.save(Application.CURRENT_USER);
			for (Bank bank : Bank.getBanks()) if (bank.isReady()) bank.updateSecurityMedium(newSecurityToken);
			if (finishedWithErrors) MessageDialog.openError(getShell(), Messages.getString("ChangeSmartcardWizard.done2.title"), Messages
					.getString("ChangeSmartcardWizard.done2.message"));
			else MessageDialog.openInformation(getShell(), Messages.getString("ChangeSmartcardWizard.done.title"), Messages
					.getString("ChangeSmartcardWizard.done.message"));

			return true;
		} catch (InvocationTargetException e) {
			// The cause's text is shown when there is one, otherwise the wrapper's.
			if (e.getTargetException() != null) page.setErrorMessage(e.getTargetException().toString());
			else page.setErrorMessage(e.toString());
			return false;
		} catch (Exception e) {
			page.setErrorMessage(e.toString());
			return false;
		}
	}

	/**
	 * Only sets the flag and does not join, so the thread ends on its next wake-up.
	 */
	public boolean performCancel() {
		exitThread = true;
		return super.performCancel();
	}

	/**
	 * Always invoked through asyncExec, so the widgets are touched only on the UI thread.
	 */
	private void updateUI() {
		signatureVersion.setText(newSignatureVersion.getValue());
		int length = newSignatureKey.getModulus().bitLength();
		// The arguments are selection, minimum, maximum, digits, increment and page increment. A
		// 2048-bit modulus gives selection 2048 with range 2048 to 2049, so the spinner just shows
		// the length.
		sigKeyLengthTF.setValues(length, length, length + 1, 0, 1, 1);
		length = newAuthenticationKey.getModulus().bitLength();
		authKeyLengthTF.setValues(length, length, length + 1, 0, 1, 1);
		length = newEncryptionKey.getModulus().bitLength();
		encKeyLengthTF.setValues(length, length, length + 1, 0, 1, 1);
		label.setVisible(true);
		page.setMessage(Messages.getString("ChangeSmartcardWizard.second"));
		tpChange.setEnabled(true);
		pinChange.setEnabled(true);
		// Finish stays disabled: the user must still reinsert the current card.
		page.setPageComplete(false);
	}

	private void finalUpdateUI(int numberOfChangedBanks) {
		String message = Messages.getString("ChangeSmartcardWizard.last");
		page.setMessage(null);
		// The number of ready banks fills the message pattern, for example 3.
		label.setText(MessageFormat.format(message, new Object[] { numberOfChangedBanks }));
		page.setPageComplete(true);
		tpChange.setEnabled(true);
		pinChange.setEnabled(true);
	}

	public void run() {
		while (true) {
			try {
				Thread.sleep(1000);
				if (exitThread) return;
				// The loop only catches and logs each failure, so only exitThread ends it.
				List l = ZKACard.getCardTerminals().list(CardTerminals.State.CARD_PRESENT);
				for (Object o : l) {
					CardTerminal terminal = (CardTerminal) o;
					// The presence check is repeated because a card can be removed after the list
					// was taken.
					if (!terminal.isCardPresent()) continue;
					ZKACard zka = ZKACard.getCard(terminal);
					// A null result means the inserted card is not usable, so it is skipped.
					if (zka == null) continue;
					String newIccsn = zka.getICCSN();
					if (newIccsn.equals(currentICCSN)) {
						// Acts only after a new card was read. While the current card stays
						// inserted, this posts the final update again every second.
						if (newICCSN != null) Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								int changedBanks = 0;
								for (Bank bank : Bank.getBanks()) if (bank.isReady()) changedBanks++;
								finalUpdateUI(changedBanks);
							}
						});
					} else if (newICCSN == null || !newICCSN.equals(newIccsn)) {
						newICCSN = newIccsn;
						newSignatureKey = zka.getSignatureKey();
						newSignatureVersion = zka.getSignatureVersion();
						newEncryptionKey = zka.getEncrPubKey();
						newAuthenticationKey = zka.getAuthPubKey();
						newSecurityToken = new SmartcardToken(zka);
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								updateUI();
							}
						});
					}
				}
			} catch (Exception e) {
				// The failure is logged and polling continues on the next pass.
				StatusManager.getManager().handle(
						new Status(Status.ERROR, "de.garvovio.banking.application", "Error checking SmartCard", e), StatusManager.LOG);
			}
		}
	}

}
