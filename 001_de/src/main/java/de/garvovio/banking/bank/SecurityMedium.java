package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.SoftwareTokenPasswordDialog;
import de.garvovio.banking.core.Bank;
import de.garvovio.smartcardio.CommandException;
import de.garvovio.smartcardio.InvalidPinException;
import de.garvovio.smartcardio.NoPinException;
import de.garvovio.smartcardio.PinBlockedException;
import de.garvovio.zkasecurity.InvalidPasswordException;
import de.garvovio.zkasecurity.PasswordCallback;
import de.garvovio.zkasecurity.PasswordCanceledException;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Base class for software, smartcard and PKCS#11 media. Subclasses provide keys and crypto; this
 * class keeps signatures made in advance until a request asks for them by matching data.
 */
public abstract class SecurityMedium {

	/**
	 * Shows the wrong-password, timeout or locked dialog on the UI thread; the caller reads
	 * isTryAgain after syncExec returns.
	 */
	private static class MyRunnable implements Runnable {

		private final boolean chipcard;
		private final boolean timeOut;
		private final int retries;
		private final boolean transportPIN;
		private boolean tryAgain = false;

		/**
		 * @param chipcard
		 *            whether this was a chipcard PIN
		 * @param tpin
		 *            whether this was the transport PIN
		 * @param retries
		 *            number of retries left, negative if locked
		 * @param timeOut
		 *            whether this was a timeout or blocked medium
		 */
		MyRunnable(boolean chipcard, boolean tpin, int retries, boolean timeOut) {
			super();
			this.chipcard = chipcard;
			transportPIN = tpin;
			this.retries = retries;
			this.timeOut = timeOut;
			// Runs on the calling thread before any dialog, for chipcard and software failures
			// alike.
			SoftwareTokenPasswordDialog.clearPassword();
		}

		/**
		 * Chipcard: retries above zero asks again, otherwise a timeout asks again, otherwise the
		 * PIN is locked. Software: above zero asks again, zero means just locked, negative means
		 * already locked.
		 */
		public void run() {
			if (chipcard) {
				if (retries > 0) {
					// A wrong transport PIN uses the password wording, not the PIN wording.
					if (transportPIN) {
						tryAgain = MessageDialog.openConfirm(
								null,
								Messages.getString("PasswordDialog.wrong"),
								MessageFormat
										.format(
												Messages
														.getString("SecurityMedium.password.wrong.message"),
												retries));
					} else {
						tryAgain = MessageDialog
								.openConfirm(
										null,
										Messages
												.getString("SecurityMedium.pin.wrong.title"),
										MessageFormat
												.format(
														Messages
																.getString("SecurityMedium.pin.wrong.message"),
														retries));
					}
				} else if (timeOut) {
					if (transportPIN) {
						tryAgain = MessageDialog
								.openConfirm(
										null,
										Messages
												.getString("SecurityMedium.pin.timeout.title"),
										Messages
												.getString("SecurityMedium.tpin.timeout.message"));
					} else {
						tryAgain = MessageDialog
								.openConfirm(
										null,
										Messages
												.getString("SecurityMedium.pin.timeout.title"),
										Messages
												.getString("SecurityMedium.pin.timeout.message"));
					}
				} else {
					tryAgain = false;
					MessageDialog.openError(null, Messages
							.getString("SecurityMedium.pin.locked.title"),
							Messages.getString("SecurityMedium.pin.locked.message"));
				}
			} else {
				if (retries > 0) {
					tryAgain = MessageDialog
							.openConfirm(
									null,
									Messages
											.getString("PasswordDialog.wrong"),
									MessageFormat
											.format(
													Messages
															.getString("SecurityMedium.password.wrong.message"),
													retries));
				} else if (retries == 0) {
					tryAgain = false;
					MessageDialog.openError(null, Messages
							.getString("PasswordDialog.wrong"), Messages
							.getString("SecurityMedium.password.now.locked.message"));
				} else {
					tryAgain = false;
					MessageDialog.openError(null, BankingApiMessages
							.getString(Locale.getDefault(),
									"GeneralMessages.bank.state.LOCKED"),
							Messages.getString("SecurityMedium.password.locked.message"));
				}
			}
		}

		/**
		 * @return the tryAgain
		 */
		public boolean isTryAgain() {
			return tryAgain;
		}

	}

	/**
	 * @return whether PKCS#11 connections are generally supported
	 */
	public static boolean hasPKCS11() {
		// Probes for the class only; any exception from loading it yields false with a warning in
		// the log.
		try {
			Class
					.forName("sun.security.pkcs11.SunPKCS11");
			return true;
		} catch (Exception e) {
			Activator.getDefault().getLog().log(
					new Status(Status.WARNING, "de.garvovio.banking.application",
							Status.OK,
							"no PKCS11 found", e));
			return false;
		}
	}

	/**
	 * @return whether smartcard connections are generally supported
	 */
	public static boolean hasSmartcard() {
		// Same probe as hasPKCS11, but without logging.
		try {
			Class
					.forName("javax.smartcardio.CardException");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Type of the security medium.
	 */
	public static enum Type {
		/**
		 * Software token
		 */
		SOFTWARE,
		/**
		 * Smartcard security token
		 */
		SMARTCARD,
		/**
		 * PKCS#11 security token
		 */
		PKCS11
	};

	protected PasswordCallback callback;

	/**
	 * Signatures created before they are needed; getSignature hands each one out once and removes
	 * it.
	 */
	private final List<DataToSign> signatures = new ArrayList<DataToSign>();

	protected SecurityMedium() {

	}
	
	/**
	 * @return type of the security medium
	 */
	public abstract Type getTokenType();
	
	/**
	 * @return whether this is a smartcard security medium
	 */
	public boolean isSmartcard() {
		return getTokenType().equals(Type.SMARTCARD);
	}
	
	/**
	 * @return whether this is a PKCS#11 security medium
	 */
	public boolean isPKCS11() {
		return getTokenType().equals(Type.PKCS11);
	}
	
	/**
	 * asks the security medium to delete all keys of the bank. This should happen
	 * immediately, without asking the user.
	 * @param iccsn iccsn for which the keys should be deleted
	 */
	public void deleteBank(String iccsn) {
	}

	/**
	 * @param input
	 *            The input to encrypt
	 * @return The encrypted bytes
	 * @throws InvalidPasswordException
	 *             if previous password is not correct or similar error
	 */
	public abstract byte[] encryptAESKey(byte[] input)
			throws InvalidPasswordException;

	/**
	 * @param input
	 *            The bytes encrypted with encryptAESKey
	 * @return The decrypted bytes
	 * @throws InvalidPasswordException
	 *             if password is not correct or similar error
	 */
	public abstract byte[] decryptAESKey(byte[] input) throws Exception;

	/**
	 * @param bank
	 *            The bank
	 * @param data
	 *            The data to authenticate
	 * @return The authentication schema
	 */
	public abstract byte[] authenticate(Bank bank, byte[] data);

	/**
	 * @param bank
	 *            The bank
	 * @param data
	 *            Input data (like AES key)
	 * @return The decrypted data
	 * @throws IllegalBlockSizeException
	 *             for invalid key
	 * @throws BadPaddingException
	 *             for invalid key
	 */
	public abstract byte[] decrypt(Bank bank, byte[] data)
			throws IllegalBlockSizeException, BadPaddingException;

	/**
	 * @param data
	 *            Data to sign, already digested
	 * @return the signature
	 * @throws Exception
	 *             for an error, may be an InvalidPasswordException if the user
	 *             entered the wrong password
	 */
	public abstract byte[] sign(DataToSign data) throws Exception;

	/** Called when ready to logout */
	public abstract void disconnect();

	/** @return the encryption public key */
	public abstract RSAPublicKey getEncrPubKey(Bank bank);

	/** @return the encryption certificates */
	public abstract List<X509Certificate> getEncrCerts(Bank bank);

	/** @return the authentication public key */
	public abstract RSAPublicKey getAuthPubKey(Bank bank);

	/** @return the authentication certificates */
	public abstract List<X509Certificate> getAuthCerts(Bank bank);

	/** @return the signature public key */
	public abstract RSAPublicKey getSigPubKey(Bank bank);

	/** @return the signatures certificates */
	public abstract List<X509Certificate> getSigCerts(Bank bank);

	/** @return A string representation of the security medium */
	public abstract String getSecurityMedium();

	/**
	 * Asks user for old and new password
	 * @param parent parent container
	 */
	public abstract void changePassword(Shell parent);
	
	/**
	 * Asks user for signature PIN
	 * @param parent parent container
	 */
	public abstract void changeSignaturePIN(Shell parent);

	/** @return true if password was correct, false otherwise */
	public abstract boolean loadKeys(Bank bank);

	/** Sets the password callback object */
	public void setCallback(PasswordCallback callback) {
		// Only a non-null callback drops pending signatures; setting null keeps them.
		this.callback = callback;
		if (callback != null) {
			signatures.clear();
		}
	}
	
	/**
	 * Add a signature into security medium (if necessary)
	 * @param sign signature to add
	 * @throws Exception if the signature failed
	 */
	public void addSignature(DataToSign sign) throws Exception {
		// Signs first, so a failing sign adds nothing to the list.
		sign.setSignature(sign(sign));
		signatures.add(sign);
	}
	
	/**
	 * Copy all signatures this one contains
	 * @param old old security medium to copy from
	 * @throws Exception if error happens
	 */
	public void copySignatures(SecurityMedium old) throws Exception {
		// Adds the same DataToSign objects the old medium holds; the old list is left unchanged.
		signatures.addAll(old.signatures);
	}

	/**
	 * @param otherBank bank to copy keys from
	 * @param copiedTo bank to copy keys to
	 * @throws GeneralSecurityException
	 */
	public abstract void copyBank(Bank otherBank, Bank copiedTo) throws GeneralSecurityException;
	
	/**
	 * @param data digested data to sign
	 * @return the added signature or null if no matching signature was added
	 */
	public synchronized byte[] getSignature(DataToSign data) {
		// indexOf relies on DataToSign.equals. A matched entry is removed, so a second request for
		// the same data returns null.
		int index = signatures.indexOf(data);
		if (index >= 0) {
			return signatures.remove(index).getSignature();
		}
		return null;
	}
	
	/**
	 * @param bank bank to sign for
	 * @param data data to sign (digested)
	 * @param version hash version
	 * @param timestamp attached timestamp (can be null)
	 * @param orderType order type of data
	 * @return the signature
	 */
	public byte[] getSignature(Bank bank, byte[] data,
			String version, Date timestamp, String orderType) {
		// version and timestamp are not used; matching depends only on bank settings, digest and
		// order type.
		return getSignature(new DataToSign(bank.getBankSettings(), data, orderType));
	}

	/**
	 * Handle an exception thrown while signing
	 * 
	 * @param e
	 *            The exception
	 * @param transportPIN
	 *            Whether this is a transport PIN
	 * @return Whether to try again
	 * @throws Exception
	 *             If there is a fatal error
	 */
	public static boolean handleException(Exception e, boolean transportPIN)
			throws Exception {
		// Returns true to retry and false to stop; fatal errors are rethrown to the caller.
		if (e instanceof InvalidPasswordException) {
			InvalidPasswordException e2 = (InvalidPasswordException) e;
			MyRunnable r = new MyRunnable(false, transportPIN, e2.getRetries(), false);
			// syncExec blocks until the dialog is closed, so tryAgain is set when read.
			Display.getDefault().syncExec(r);
			return r.isTryAgain();
		} else if (e instanceof InvalidPinException) {
			InvalidPinException e2 = (InvalidPinException) e;
			MyRunnable r = new MyRunnable(true, transportPIN, e2.getRetries(), false);
			Display.getDefault().syncExec(r);
			return r.isTryAgain();
		} else if (e instanceof PinBlockedException) {
			// Retries 0 without timeout shows the locked dialog, then the exception still
			// propagates.
			MyRunnable r = new MyRunnable(true, transportPIN, 0, false);
			Display.getDefault().syncExec(r);
			throw e;
		} else if (e instanceof IllegalStateException) {
			throw e;
		} else if (e instanceof CommandException) {
			CommandException ce = (CommandException) e;
			// status word 0x6400 is reported as a PIN entry timeout
			if (ce.getSW() == 25600) {
				// Retries 0 with timeOut set selects the timeout dialog, which lets the user try
				// again.
				MyRunnable r = new MyRunnable(true, transportPIN, 0, true);
				Display.getDefault().syncExec(r);
				return r.isTryAgain();
			} else {
				Activator.getDefault().getLog().log(
						new Status(Status.ERROR, "de.garvovio.banking.application",
								Status.OK, "Error during signing", ce));
				throw e;
			}
		} else if (e instanceof NoPinException) {
			throw e;
		} else if (e instanceof PasswordCanceledException) {
			throw e;
		} else {
			Activator.getDefault().getLog().log(
					new Status(Status.ERROR, "de.garvovio.banking.application", Status.OK,
							"Error during signing", e));
			throw e;
		}
	}

	/**
	 * @return security token for interaction with the bank
	 */
	public SecurityToken getSecurityToken(final Bank bank) {
		// Binds bank once; every token method delegates to this medium with that bank.
		return new SecurityToken() {
			
			@Override
			public String getSecurityMedium() {
				return SecurityMedium.this.getSecurityMedium();
			}
			
			@Override
			public RSAPublicKey getSigPubKey() {
				return SecurityMedium.this.getSigPubKey(bank);
			}
			
			@Override
			public List<X509Certificate> getSigCerts() {
				return SecurityMedium.this.getSigCerts(bank);
			}
			
			@Override
			public RSAPublicKey getEncrPubKey() {
				return SecurityMedium.this.getEncrPubKey(bank);
			}
			
			@Override
			public List<X509Certificate> getEncrCerts() {
				return SecurityMedium.this.getEncrCerts(bank);
			}
			
			@Override
			public RSAPublicKey getAuthPubKey() {
				return SecurityMedium.this.getAuthPubKey(bank);
			}
			
			@Override
			public List<X509Certificate> getAuthCerts() {
				return SecurityMedium.this.getAuthCerts(bank);
			}
			
			@Override
			public byte[] decrypt(byte[] data)
					throws IllegalBlockSizeException, BadPaddingException {
				return SecurityMedium.this.decrypt(bank, data);
			}
			
			@Override
			public byte[] authenticate(byte[] data) {
				return SecurityMedium.this.authenticate(bank, data);
			}
			
			@Override
			public byte[] getSignature(String orderType, byte[] digest,
					String version, Date date, String authorize) {
				return SecurityMedium.this.getSignature(bank, digest, version, date, authorize);
			}

			@Override
			public boolean hasTransportKeys() {
				// True if transport keys exist either with or without certificates.
				return SecurityMedium.this.hasTransportKeysWithCertificates(bank) || SecurityMedium.this.hasTransportKeysWithoutCertificates(bank);
			}

			@Override
			public boolean hasTransportCertificates() {
				return SecurityMedium.this.hasTransportKeysWithCertificates(bank);
			}

			@Override
			public boolean hasSignatureCertificates() {
				return SecurityMedium.this.hasSignatureKeyCertificate(bank);
			}
			
		};
	}

	/**
	 * @return whether transport keys with certificates exist for bank
	 */
	public abstract boolean hasTransportKeysWithCertificates(Bank bank);

	/**
	 * @return whether transport keys without certificates exist for bank
	 */
	public abstract boolean hasTransportKeysWithoutCertificates(Bank bank);

	/**
	 * @return whether a valid signature key certificate exists
	 */
	public abstract boolean hasSignatureKeyCertificate(Bank bank);

}
