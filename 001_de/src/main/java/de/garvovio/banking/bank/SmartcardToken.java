/*
 * Adapts a smartcard reached through ZKACard to the SecurityMedium contract. The card serial and
 * public keys are read once in the constructor, while authentication, decryption and signing run
 * on the card under a lock on the card object. During those calls the card calls back through
 * ZKACallback to ask for PINs or PIN changes; each callback records an Action and opens a progress
 * dialog on the UI thread that runs this object's run method. run shows a prompt for that action
 * and then waits on sync until the card operation's finally block clears action and notifies,
 * which closes the dialog. If selecting the card fails, the user is asked to insert it, and run
 * polls until a card with the same serial appears and replaces the card field.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.LoginDialog;
import de.garvovio.banking.application.SmartcardTokenPasswordDialog;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.preferences.ChangePasswordDialog;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.ebics.CryptoContext;
import de.garvovio.smartcardio.ZKACallback;
import de.garvovio.smartcardio.ZKACard;
import de.garvovio.zkasecurity.A004Signature;
import de.garvovio.zkasecurity.DirectSecurity;
import de.garvovio.zkasecurity.E002PublicKey;
import de.garvovio.zkasecurity.RetryAware;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.security.auth.x500.X500Principal;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.statushandlers.StatusManager;

public class SmartcardToken extends SecurityMedium implements ZKACallback,IRunnableWithProgress {

	/**
	 * Serial number of the card, used in run to find the same card again after it was removed.
	 */
	private final String iccsn;
	/**
	 * Read from the card once in the constructor, so the key getters and encryptAESKey need no
	 * card access.
	 */
	private final RSAPublicKey sigKey,authKey,encrKey;
	/**
	 * Built on the first request from a bank that wants certificates, then reused for every later
	 * bank.
	 */
	private List<X509Certificate> authCert,encrCert,sigCert;
	private final SignatureVersion sigVersion;
	/**
	 * Not final because run replaces it with the card found again after an insert-card prompt.
	 */
	private ZKACard card;

	private enum Action {INSERT_CARD,TRANSPORT_PIN,SIGNATURE_PIN,SIGNATURE_PIN_CHANGE,TRANSPORT_PIN_CHANGE};
	/**
	 * Set by askForCard and the ZKACallback asking methods, and cleared to null in the finally
	 * block of every card operation; null tells run and pending dialog runnables that there is
	 * nothing to wait for.
	 */
	private Action action=null;
	/**
	 * Monitor that run waits on; card operations notify it after clearing action so the waiting
	 * dialog can close.
	 */
	private final Object sync=new Object();
	/**
	 * Retry counters as given by the card; MyProgressMonitorDialog compares element 0 with element
	 * 1.
	 */
	private byte[] retries;
	/**
	 * Set only while sign runs, so run and the dialog can show the order type, file name, batch
	 * position and ticket.
	 */
	private DataToSign dts=null;
	/**
	 * Shell from the last change request, used as parent for the transport PIN change dialog and
	 * the success message.
	 */
	private Shell latestShell;
	/**
	 * Old and new PIN from ChangePasswordDialog, handed back to the card through both getOldAndNew
	 * methods.
	 */
	private char[][] oldAndNewPIN;

	/**
	 * Reads serial, keys and signature version at once, so a card that cannot answer makes
	 * construction fail with the card's exception.
	 */
	public SmartcardToken(ZKACard card) throws Exception{		
		iccsn=card.getICCSN();
		sigKey=card.getSignatureKey();
		sigVersion=card.getSignatureVersion();
		authKey=card.getAuthPubKey();
		encrKey=card.getEncrPubKey();
		this.card=card;
	}

	@Override
	public SecurityMedium.Type getTokenType() {
		return SecurityMedium.Type.SMARTCARD;
	}

	/**
	 * Delegates straight to the card without selecting the master file or taking the card lock.
	 */
	public byte[] getNumberOfRetriesCSAPassword() throws Exception{
		return card.getNumberOfRetriesCSAPassword();

	}
	
	// selects the master file; if the card does not respond, the user is asked to insert it
	private ZKACard getZKACard(){
		try {
			card.selectMF();
		} catch (Exception e) {
			askForCard();
		}
		// After askForCard this may be a replacement card found by run, so callers use the return
		// value, which can differ from the object they locked on.
		return card;
	}


	/**
	 * syncExec blocks the calling thread until the dialog ends, that is until run has found the
	 * card or the user cancelled.
	 */
	private void askForCard() {
		action=Action.INSERT_CARD;
		Display.getDefault().syncExec(() -> {
				// Skips the dialog if a finishing card operation cleared action before the UI
				// thread got here.
				if (action==null) {
					return;
				}
				ProgressMonitorDialog dialog=new ProgressMonitorDialog(null);
				try {
					dialog.run(true, true, SmartcardToken.this);
				} catch (Exception e) {
					StatusManager.getManager().handle(new Status(Status.ERROR,"de.garvovio.banking.application","Exception askingForCard",e),StatusManager.LOG);
				}
		});
	}

	@Override
	public byte[] encryptAESKey(byte[] vals) {
		// Uses only the stored encryption public key, so no card access or PIN is needed.
		return E002PublicKey.encrypt(encrKey,vals);
	}

	@Override
	public byte[] decryptAESKey(byte[] vals) throws Exception {

		try {
			synchronized (card) {
				ZKACard card = getZKACard();
				
				// Runs an authentication with a fixed byte string before decrypting; both calls
				// get this object as callback, so either may open a PIN prompt.
				card.authenticate("TEST".getBytes(), this);
				
				byte[] bs = card.decrypt(vals, this);
				return bs;
			}
		} finally {
			// Runs even on failure, so a prompt dialog still waiting in run closes.
			synchronized (sync) {
				action=null;
				sync.notify();
			}			
		}
	}

	@Override
	public void disconnect() {
		// Failures while disconnecting are ignored.
		try {
			card.disconnect(true);
		} catch (Exception e1) {
		}
	}

	@Override
	public RSAPublicKey getEncrPubKey(Bank b) {
		return encrKey;
	}

	@Override
	public List<X509Certificate> getEncrCerts(Bank b) {
		// Returns null when the bank does not use certificates; otherwise the cached list, built
		// on the first call.
		if (b.isWithCerts()) {
			if (encrCert==null) {
				encrCert=buildCertificate(b,KeyType.ENCRYPTION_KEY);
			}
			return encrCert;
		}
		return null;
	}

	@Override
	public RSAPublicKey getAuthPubKey(Bank b) {
		return authKey;
	}

	@Override
	public List<X509Certificate> getAuthCerts(Bank b) {
		if (b.isWithCerts()) {
			if (authCert==null) {
				authCert=buildCertificate(b,KeyType.AUTHENTICATION_KEY);
			}
			return authCert;
		}
		return null;
	}

	@Override
	public RSAPublicKey getSigPubKey(Bank b) {
		return sigKey;
	}

	public SignatureVersion getSignatureVersion(){
		return sigVersion;
	}

	@Override
	public List<X509Certificate> getSigCerts(Bank b) {
		if (b.isWithCerts()) {
			if (sigCert==null) {
				sigCert=buildCertificate(b,KeyType.SIGNATURE_KEY);
			}
			return sigCert;
		}
		return null;
	}

	private enum KeyType {SIGNATURE_KEY,ENCRYPTION_KEY,AUTHENTICATION_KEY}
	private KeyPair tempCA=null;
	private X509Certificate cacert;

	/**
	 * Issues a one-element certificate list for the chosen card key, signed by a CA key pair
	 * generated on first use and kept for the life of this object.
	 */
	private List<X509Certificate> buildCertificate(Bank bank, KeyType type) {
		try {
			if (tempCA==null) {
				KeyPairGenerator rsaKeyPairGenerator = DirectSecurity.getRSAKeyPairGenerator();
				// 2048-bit RSA key with public exponent 0x010001, that is 65537.
				rsaKeyPairGenerator.initialize(new RSAKeyGenParameterSpec(2048, new BigInteger("010001", 16)));
				tempCA = rsaKeyPairGenerator.genKeyPair();				
				X500Principal dnIssuer=new X500Principal("CN=Business-Logics Smartcard CA");
				// The CA certificate is self-signed, with the same principal as issuer and
				// subject.
				cacert=CryptoContext.createSelfSignedCertificate(dnIssuer, tempCA, dnIssuer, (RSAPublicKey)tempCA.getPublic(),bank.getCreateCertsWithoutExpirationDate(), 4);
			}
				
			// The subject comes from the bank's customer and user IDs, so all three key types of
			// one bank share it.
			X500Principal dnSubject=DatabaseToken.getDnForBank(bank.getCustomerId(),bank.getUserId());
			X509Certificate cert=null;
			// The cases differ only in the public key and the final int passed to
			// createSelfSignedCertificate.
			switch (type) {
				case SIGNATURE_KEY :
					cert=CryptoContext.createSelfSignedCertificate(cacert.getIssuerX500Principal(), tempCA,
							dnSubject, sigKey,bank.getCreateCertsWithoutExpirationDate(), 64);
					break;
				case ENCRYPTION_KEY: 
					cert=CryptoContext.createSelfSignedCertificate(cacert.getIssuerX500Principal(), tempCA,
							dnSubject, encrKey,bank.getCreateCertsWithoutExpirationDate(), 32);
					break;
				case AUTHENTICATION_KEY: 
					cert=CryptoContext.createSelfSignedCertificate(cacert.getIssuerX500Principal(), tempCA,
							dnSubject, authKey,bank.getCreateCertsWithoutExpirationDate(), 128);
				break;
			}
			
			return Collections.singletonList(cert);
		} catch (GeneralSecurityException e) {
			// Security failures surface unchecked, with the original exception as cause.
			throw new RuntimeException(e);
		}


	}	

	@Override
	public byte[] authenticate(Bank b,byte[] vals) {
		// retry starts false, so the loop ends after the first failure unless handleException asks
		// for another attempt.
		boolean retry=false;
		Exception error;
		do {
			try {
				synchronized (card) {
					ZKACard card = getZKACard();
	        		// The retry counter is read before each attempt and handed to a RetryAware
	        		// callback.
	        		retries=card.getNumberOfRetriesCSAPassword();
					if (callback!=null && callback instanceof RetryAware){
						((RetryAware)callback).setRetries(retries);
					}
					byte[] a = card.authenticate(vals, this);
					return a;
				}
			} catch (Exception e) {
				error=e;
				// With a LoginDialog callback, continue jumps to the while test; retry is still
				// false there, so the first failure ends the loop and is rethrown without
				// handleException.
				if (callback!=null && callback instanceof LoginDialog) {
					continue;
				}
				try {
					// handleException decides whether to try again; if it throws, the error is
					// logged and retry keeps its value from the previous pass.
					retry=handleException(e,true);
				} catch (Exception e1) {
					Activator.getDefault().getLog().log(new Status(Status.ERROR,"de.garvovio.banking.application",0,e1.getLocalizedMessage(),e1));
				}
			} finally {
				// Runs after every attempt, successful or not, so that attempt's PIN dialog closes
				// before the next one starts.
				synchronized (sync) {
					action=null;
					sync.notify();
				}				
			}
			
		} while (retry);
		// Reached only after a failed final attempt; the card's exception is wrapped unchecked.
		throw new RuntimeException(error);
	}
	

	@Override
	public byte[] decrypt(Bank b,byte[] vals) throws BadPaddingException {
		// Any failure from the card reaches the caller as BadPaddingException, with the original
		// exception as cause.
		try {
			synchronized (card) {
				byte[] bs = getZKACard().decrypt(vals, this);
				return bs;
			}
		} catch (Exception e) {
			BadPaddingException exception=new BadPaddingException(e.getLocalizedMessage());
			exception.initCause(e);
			throw exception;
		} finally {
			synchronized (sync) {
				action=null;
				sync.notify();
			}			
		}
	}


	@Override
	public byte[] sign(DataToSign dts) throws Exception {
		try {
			synchronized (card) {
				// Set before the card call because the signature PIN callback opens a dialog whose
				// run and message area read it.
				this.dts=dts;
				ZKACard card = getZKACard();
				// Uses the signature PIN counter here, unlike authenticate, which reads the CSA
				// password counter.
				retries=card.getNumberOfRetriesSignaturePIN();
				if (callback!=null && callback instanceof RetryAware){
					((RetryAware)callback).setRetries(retries);
				}
				
				SignatureVersion ver = card.getSignatureVersion();
				// A004 cards return a raw signature that is wrapped into a signature file with the
				// bank's user ID and the order data; other versions return the signA006 output
				// unchanged.
				if (SignatureVersion.VERSION_A004.equals(ver)){
					return A004Signature.createSignatureFile(Bank.getBank(dts.getBank()).getUserId(),dts.getFileName(),dts.getFileDate(),dts.getOrderType(),card.signA004(dts.getDigest(),this));
				} else {
					byte[] ret = card.signA006(dts.getDigest(),this);
					return ret;
				}
			}
		} finally{
			synchronized (sync) {
				action=null;
				// Reset under sync, so a later dialog does not show this order's data.
				this.dts=null;
				sync.notify();
			}			
		}
	}

	@Override
	public String getSecurityMedium() {
		return "0200";
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			// Returns at once if the card operation has already finished, so a late dialog closes
			// immediately.
			if (action==null){
				return;
			}
			synchronized (sync) {
				switch (action) {
				case TRANSPORT_PIN:
					monitor.beginTask(BankingApiMessages.getString("GeneralMessages.enterPassword"), IProgressMonitor.UNKNOWN);
					break;
				case SIGNATURE_PIN:
					// The file name joins the order type only if it is non-null and at most four
					// characters: a name "ABCD" gives the order type plus " ABCD", while a longer
					// or null name shows the order type alone.
					String f=dts.getFileName();
					
					if (f!=null && f.length()<=4) {
						monitor.beginTask(MessageFormat.format(Messages.getString("SmartcardToken.typeSignaturePIN"),dts.getOrderType()+" "+f),IProgressMonitor.UNKNOWN); //NON-NLS-1$
					} else {
						monitor.beginTask(MessageFormat.format(Messages.getString("SmartcardToken.typeSignaturePIN"),dts.getOrderType()),IProgressMonitor.UNKNOWN); //NON-NLS-1$
					}
					if (dts.getTotal()>1){//Wenn es sich um einen Batch handelt,ist die Gesamtzahl der Signierungen > 1
						monitor.subTask(MessageFormat.format(Messages.getString("SmartcardToken.numsignature"),dts.getPos(),dts.getTotal())); //NON-NLS-1$
					}
					break;
				case INSERT_CARD:
						// Polls once a second for a card with the same serial; if some other card
						// is present, the task text reports the wrong card, otherwise that no card
						// is present.
						monitor.beginTask(Messages.getString("SmartcardToken.nocard"), IProgressMonitor.UNKNOWN); //NON-NLS-1$
						try {
							ZKACard card=ZKACard.getCard(iccsn);
							while (card==null) {
								if (monitor.isCanceled()) {
									// Cancelling leaves card unchanged, so getZKACard returns the
									// card whose selectMF failed.
									return;
								}
								Thread.sleep(1000);
								card=ZKACard.getCard(iccsn);
								if (card==null) {
									List iccsNofAnyCard = ZKACard.getICCSNofAnyCard();
									if (iccsNofAnyCard!=null && !iccsNofAnyCard.isEmpty()) {
										monitor.setTaskName(MessageFormat.format(Messages.getString("LoginDialog.wrongCard"),iccsn)); //NON-NLS-1$
										continue;
									}
									monitor.setTaskName(Messages.getString("SmartcardToken.nocard")); //NON-NLS-1$
								}
							}
							if (card!=null) {
								// Swaps in the found card, which getZKACard then returns.
								this.card=card;
							}
							monitor.done();
							// INSERT_CARD returns here and never enters the wait loop below.
							return;
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
				case SIGNATURE_PIN_CHANGE:
					monitor.beginTask(Messages.getString("SmartcardToken.changeSignaturePIN"), IProgressMonitor.UNKNOWN); //NON-NLS-1$
					break;
				case TRANSPORT_PIN_CHANGE:
					monitor.beginTask(BankingApiMessages.getString("GeneralMessages.changePasswordInfo"), IProgressMonitor.UNKNOWN);
					break;
				} 

				// Waits in one-second steps, releasing sync so a card operation's finally block
				// can clear action and notify; worked(1) advances the monitor on each step.
				while (action!=null){
					sync.wait(1000);
					if (monitor.isCanceled()) {
						// Cancelling only ends this wait; nothing here stops the card call. The
						// cancel text is not set for INSERT_CARD.
						if (!Action.INSERT_CARD.equals(action)) {
							monitor.done();
							monitor.setTaskName(Messages.getString("SmartcardToken.cancel")); //NON-NLS-1$
						}
						return;
					}
					if (action==null){
						return;
					}
					monitor.worked(1);	
				}
			}
		} catch (Exception e){
			// Exceptions are logged rather than rethrown, including the RuntimeException from the
			// INSERT_CARD branch, so dialog.run sees a normal end.
			StatusManager.getManager().handle(new Status(Status.ERROR,"de.garvovio.banking.application","Exception progressMonitor (run)",e),StatusManager.LOG);
		}
	}

	public String getICCSN() {
		return iccsn;
	}

	@Override
	public boolean loadKeys(Bank bank) {
		// nothing to do
		return true;
	}

	@Override
	public char[] getTransportPIN(byte[] retryCounts) {
		// Unlike getSignaturePIN, this passes the retryCounts argument to a RetryAware callback.
		if (callback instanceof RetryAware) {
			((RetryAware)callback).setRetries(retryCounts);
		}
		// A LoginDialog callback supplies the password it already holds; any other case, including
		// a null callback, opens SmartcardTokenPasswordDialog with the retry counts.
		if (callback!=null && callback instanceof LoginDialog) {
			return callback.getPassword();
		}
		return SmartcardTokenPasswordDialog.getPassword(retryCounts);
	}

	@Override
	public char[] getSignaturePIN(byte[] retryCounts) {
		// Passes the retries field, set by sign or askingForSignaturePIN, rather than the
		// retryCounts argument.
		if (callback instanceof RetryAware) {
			((RetryAware)callback).setRetries(retries);
		}
		// A PasswordRunnable supplies its dedicated signature PIN; any other callback gives its
		// password.
		if (callback instanceof PasswordRunnable) {
			return ((PasswordRunnable) callback).getSignaturePIN();
		}
		return callback.getPassword();
	}

	@Override
	public void askingForTransportPIN(byte[] retries) {
		// asyncExec lets the card thread go on to read the PIN while the dialog opens; the
		// dialog's retry warning uses the retries stored just before.
		action=Action.TRANSPORT_PIN;
		this.retries=retries;
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (action==null){
					return;
				}
				ProgressMonitorDialog dialog=new MyProgressMonitorDialog(null);
				try {
					dialog.run(true, true, SmartcardToken.this);
				} catch (Exception e) {
					StatusManager.getManager().handle(new Status(Status.ERROR,"de.garvovio.banking.application","Exception askingForTransportPIN",e),StatusManager.LOG);
				}				
			}});
	}

	@Override
	public void askingForSignaturePIN(byte[] retries) {
		// There is no action check here; run itself returns when action is already null.
		action=Action.SIGNATURE_PIN;
		this.retries=retries;
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				ProgressMonitorDialog dialog=new MyProgressMonitorDialog(null);
				try {
					dialog.run(true, true, SmartcardToken.this);
				} catch (Exception e) {
					StatusManager.getManager().handle(new Status(Status.ERROR,"de.garvovio.banking.application","Exception askingForSignaturePIN",e),StatusManager.LOG);
				}
			}
		});
	}

	@Override
	public void askingForTransportPINChange(byte[] retries) {
		// No progress dialog is opened for this change when a LoginDialog is the callback.
		if (callback!=null && callback instanceof LoginDialog) {
			return;
		}
		action=Action.TRANSPORT_PIN_CHANGE;
		this.retries=retries;
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				ProgressMonitorDialog dialog=new MyProgressMonitorDialog(latestShell);
				try {
					dialog.run(true, true, SmartcardToken.this);
				} catch (Exception e) {
					StatusManager.getManager().handle(new Status(Status.ERROR,"de.garvovio.banking.application","Exception askingForTransportPINChange",e),StatusManager.LOG);
				}
			}
		});
	}

	@Override
	public void askingForSignaturePINChange(byte[] retries) {
		action=Action.SIGNATURE_PIN_CHANGE;
		this.retries=retries;
		Display.getDefault().asyncExec(() -> {
				ProgressMonitorDialog dialog=new MyProgressMonitorDialog(null);
				try {
					dialog.run(true, true, SmartcardToken.this);
				} catch (Exception e) {
					StatusManager.getManager().handle(new Status(Status.ERROR,"de.garvovio.banking.application","Exception askingForSignaturePINChange",e),StatusManager.LOG);
				}
		});
	}

	@Override
	public char[][] getOldAndNewSignaturePIN() {
		// Both getters return the same pair, filled by the non-keypad ChangePasswordDialog before
		// the card call; keypad changes do not set it.
		return oldAndNewPIN;
	}

	@Override
	public char[][] getOldAndNewTransportPIN() {
		return oldAndNewPIN;
	}

	/**
	 * Progress dialog for PIN prompts that stops some keys from acting on Cancel and adds the
	 * retry warning and the order ticket to its message area.
	 */
	private class MyProgressMonitorDialog extends ProgressMonitorDialog {
		private boolean ignoreCR=false;
		
		public MyProgressMonitorDialog(Shell parent) {
			super(parent);
		}

		@Override
		protected void createCancelButton(Composite parent) {
			super.createCancelButton(parent);
			cancel.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					// A '*' or Enter released on the focused Cancel button is swallowed.
					if (e.character=='*') {
						e.doit=false;
					}
					if (e.character=='\r') {
						// ignoreCR is never reset, so after one Enter every later Cancel press in
						// this dialog is ignored too.
						ignoreCR=true;
						e.doit=false;
					}
				}
			});
		}

		@Override
		protected void cancelPressed() {
			if (!ignoreCR) {
				super.cancelPressed();
			}
		}

		@Override
		protected Control createMessageArea(Composite composite) {
			
			Control area = super.createMessageArea(composite);
			// The red warning appears when element 0 exceeds element 1; for {3, 1} the message is
			// formatted with 1. Needs at least two elements.
			if (SmartcardToken.this.retries!=null && SmartcardToken.this.retries[0]>SmartcardToken.this.retries[1]){
				StyledText rt=new StyledText(composite,SWT.WRAP | SWT.READ_ONLY);
				rt.setForeground(composite.getDisplay().getSystemColor(SWT.COLOR_RED));
				rt.setBackground(composite.getBackground());
				rt.setText(MessageFormat.format(Messages.getString("PasswordDialog.smartcard.retry"),SmartcardToken.this.retries[1])); //NON-NLS-1$
				GridData gd=new GridData(64,2,true,false,2,1);
				rt.setLayoutData(gd);
			}
			// Shows the ticket of the order being signed in a scrollable monospaced field whose
			// minimum size is its full text, so scrollbars appear when the text is larger than the
			// area.
			if (SmartcardToken.this.dts!=null && SmartcardToken.this.dts.getTicket()!=null) {
				ScrolledComposite s=new ScrolledComposite(composite,SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
				s.setExpandHorizontal(true);
				s.setExpandVertical(true);
				GridData gd=new GridData(64,2,true,true,2,1);
				s.setLayoutData(gd);

				Text ticket=new Text(s,SWT.READ_ONLY | SWT.MULTI);
				ticket.setFont(JFaceResources.getTextFont());
				ticket.setText(SmartcardToken.this.dts.getTicket());
				s.setContent(ticket);
				s.setMinSize(ticket.computeSize(SWT.DEFAULT, SWT.DEFAULT));
			}
			
			return area;
		}		
		
	}

	@Override
	public void changePassword(Shell shell) {
		this.latestShell=shell;
		// Keypad readers run the change on a new thread that repeats while handleException asks
		// for a retry; an exception from handleException ends it.
		if (card.hasKeypad()) {
			new Thread(()->{
				do {
					try {
						synchronized (card) {
							getZKACard().changeTransportPIN(SmartcardToken.this);
						}
						// The success message is posted to the UI thread because this code runs on
						// the worker thread.
						Display.getDefault().asyncExec(() -> MessageDialog.openInformation(latestShell, Messages.getString("SmartcardToken.password.changed.title"),Messages.getString("SmartcardToken.password.changed.message"))); //$NON-NLS-1$ //$NON-NLS-2$
						break;
					} catch (Exception e) {
						try {
							if (!handleException(e,true)) {
								break;
							}
						} catch (Exception e1) {
							break;
						}
					} finally {
						// Closes any prompt dialog opened during this attempt, even on failure.
						synchronized (sync) {
							action=null;
							sync.notify();
						}
					}
				} while (true);
			}).start();
		} else {
			// Without a keypad, the dialog collects both PINs into oldAndNewPIN, which the card
			// reads through getOldAndNewTransportPIN; returning false reports the failure to the
			// dialog.
			new ChangePasswordDialog(false,shell,true){

				@Override
				public boolean changePassword(char[] oldPassword, char[] newPassword) {
					oldAndNewPIN=new char[][]{oldPassword,newPassword};
					try {
						synchronized (card) {
							getZKACard().changeTransportPIN(SmartcardToken.this);
						}
						Display.getDefault().asyncExec(() -> MessageDialog.openInformation(latestShell, Messages.getString("SmartcardToken.password.changed.title"),Messages.getString("SmartcardToken.password.changed.message"))); //$NON-NLS-1$ //$NON-NLS-2$
						return true;
					} catch (Exception e) {
						return false;
					} finally {
						synchronized (sync) {
							action=null;
							sync.notify();
						}
					}
				}}.open();
		}
	}

	@Override
	public void changeSignaturePIN(Shell shell) {
		this.latestShell=shell;
		// Same flow as changePassword, but for the signature PIN and with false as
		// handleException's second argument.
		if (card.hasKeypad()) {
			new Thread(()->{
				do {
					try {
						synchronized (card) {
							getZKACard().changeSignaturePIN(SmartcardToken.this);
						}
						Display.getDefault().asyncExec(() -> MessageDialog.openInformation(latestShell, Messages.getString("SmartcardToken.pin.changed.title"),Messages.getString("SmartcardToken.pin.changed.message"))); //$NON-NLS-1$ //$NON-NLS-2$
						break;
					} catch (Exception e) {
						try {
							if (!handleException(e,false)) {
								break;
							}
						} catch (Exception e1) {
							break;
						}
					} finally {
						synchronized (sync) {
							action=null;
							sync.notify();
						}
					}
				} while (true);
			}).start();
		} else {
			new ChangePasswordDialog(true,shell,true){

				@Override
				public boolean changePassword(char[] oldPassword, char[] newPassword) {
					oldAndNewPIN=new char[][]{oldPassword,newPassword};
					try {
						synchronized (card) {
							getZKACard().changeSignaturePIN(SmartcardToken.this);
						}
						Display.getDefault().asyncExec(() -> MessageDialog.openInformation(latestShell, Messages.getString("SmartcardToken.pin.changed.title"),Messages.getString("SmartcardToken.pin.changed.message"))); //$NON-NLS-1$ //$NON-NLS-2$
						return true;
					} catch (Exception e) {
						return false;
					} finally {
						synchronized (sync) {
							action=null;
							sync.notify();
						}
					}
				}}.open();
		}		
	}

	@Override
	public void copyBank(Bank oldBank,Bank newBank) {		
	}

	@Override
	public boolean hasTransportKeysWithCertificates(Bank b) {
		return false;
	}

	@Override
	public boolean hasTransportKeysWithoutCertificates(Bank b) {
		// True only when the card supplied both an encryption key and an authentication key.
		return encrKey!=null && authKey!=null;
	}

	@Override
	public boolean hasSignatureKeyCertificate(Bank b) {
		return false;
	}
}
