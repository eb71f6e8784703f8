/*
 * Copies the current bank user's E001, X001 and signature private keys into a new keybag for
 * another user, then copies the bank user's settings across. The constructor takes the own bank
 * user from the given Bank and adds one page. performFinish reads the target user and both
 * passwords from that page, decrypts each key with the own password and re-encrypts it under the
 * other user's password, then saves the keybag and the other bank user. Any exception is logged
 * and its text shown on the page, and finish returns false, which keeps the wizard open.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.util.BLLogger;
import de.garvovio.util.HexTool;
import de.garvovio.zkasecurity.A004PrivateKey;
import de.garvovio.zkasecurity.A005PrivateKey;
import de.garvovio.zkasecurity.A006PrivateKey;
import de.garvovio.zkasecurity.E001PrivateKey;
import de.garvovio.zkasecurity.InvalidPasswordException;
import de.garvovio.zkasecurity.PasswordCallback;
import de.garvovio.zkasecurity.RSAPrivateKey;
import de.garvovio.zkasecurity.X001PrivateKey;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;

public class TransferKeysToUserWizard extends Wizard {

	private TransferKeysToUserPage page;
	private BankUser ownBankUser;
	/**
	 * Text of the last caught exception; it is reset at the start of each finish attempt and shown
	 * on the page when the attempt fails.
	 */
	private String errorMessage;
	
	public TransferKeysToUserWizard(Bank bank) {
		super();
		setWindowTitle(BankingApiMessages.getString("TransferKeysToUser.wizardTitle"));
		page = new  TransferKeysToUserPage(bank);		
		ownBankUser = bank.getBankUser();
		addPage(page);
	}
	
	@Override
	public boolean performFinish() {
		errorMessage = null;
		boolean success = false;
		BLLogger logger = Util.logger;
		BankUser otherBankUser = page.getOtherBankUser();
		User otherUser = otherBankUser.getUser();
		// A null key directory marks a user that has none yet: the directory is created here, the
		// setting is undone on failure, and a license is copied in on success.
		String defaultKeyDir = otherUser.getKeyDirectory();
		try {
			if (defaultKeyDir == null) {
				// The instance location path is joined directly with keys, so a location of /ws/
				// and the user name u1 give /ws/keys/u1.
				String keyDirPath = Platform.getInstanceLocation().getURL().getFile() + "keys" + File.separator + otherUser.getName();
				File f = new File(keyDirPath);
				// mkdirs returns false both on failure and when the directory already exists, so
				// the outcome is judged by exists instead.
				f.mkdirs();
				if(f.exists()) {
					otherUser.setKeyDirectory(keyDirPath);
				} else {
					throw new RuntimeException("The key dir " + keyDirPath + " could not be created !");
				}				
			}
						
			File keybagFile = DatabaseToken.getKeybagFile(otherBankUser);
			// An absent or empty keybag file is accepted and is replaced when the keybag is saved
			// below.
			if (keybagFile.exists() && keybagFile.length() > 0) {
				throw new RuntimeException("The keybag file " + keybagFile.getAbsolutePath() + "  already exists. Delete the file first !");
			}

			// oldPass is the other user's password and is checked against that user before any key
			// is read; newPass below is the own password.
			final char[] oldPass = page.getOtherUserPassword().toCharArray();
			if (!DatabaseToken.checkPassword(otherBankUser.getUser(), oldPass, logger)) {
				throw new InvalidPasswordException("User " + otherBankUser.getUser().getName() + " has entered wrong password!");
			}
			
			final char[] newPass = page.getOwnPassword().toCharArray();
			PasswordCallback oldPC = () -> oldPass;
            PasswordCallback newPC = () -> newPass;

			Keybag ownKeybag = DatabaseToken.loadKeybag(ownBankUser);
			Keybag otherKeybag = new Keybag(keybagFile);
			
			// Every entry is keyed by the own default user id plus a suffix, e.g. u1 gives
			// u1_E001, u1_X001 and, for version A005, u1_A005, and the copies keep the same keys.
			String userId = ownBankUser.getDefaultUser(); 
			// transferring E001
			boolean e001 = false;
			boolean x001 = false;
			String e001ID = userId + "_E001";
			if (ownKeybag.getProperties().containsKey(e001ID)) {
				// Decodes the hex PKCS entry with the own password and stores it hex-encoded again
				// under the other user's password.
				RSAPrivateKey key = E001PrivateKey.fromPKCS(HexTool.fromHex(ownKeybag.getProperties().getProperty(e001ID)), userId, newPC);
				otherKeybag.getProperties().put(e001ID, HexTool.toHex(key.toPKCS(oldPC)));
				e001 = true;				
			} 
			// transferring X001
			String x001ID = userId + "_X001";
			if (ownKeybag.getProperties().containsKey(x001ID)) {
				RSAPrivateKey key = X001PrivateKey.fromPKCS(HexTool.fromHex(ownKeybag.getProperties().getProperty(x001ID)), userId, newPC);
				otherKeybag.getProperties().put(x001ID, HexTool.toHex(key.toPKCS(oldPC)));
				x001 = true;
			} 
			
			// Both transport keys are required; if either is missing, nothing has been saved yet.
			if (!(e001 && x001)) {
				throw new IOException("KeyBag does not contain transport keys");
			}
			
			// Transferring signature key
			boolean s = false;
			String signatureVersion = ownBankUser.getSignatureVersion();
			String sigID = userId + "_" + signatureVersion;
			if (ownKeybag.getProperties().containsKey(sigID)) {
				byte[] keyFile = HexTool.fromHex(ownKeybag.getProperties().getProperty(sigID));
				RSAPrivateKey key; 
				// valueOf throws for a name that is not a constant, and the catch below turns that
				// into the page error.
				switch (PropertiesKeys.SignatureVersion.valueOf(signatureVersion)) {
				case A004:
					key = A004PrivateKey.fromPKCS(keyFile, userId, newPC);
					break;
				case A005:
					key = A005PrivateKey.fromPKCS(keyFile, newPC);
					break;
				case A006:
					key = A006PrivateKey.fromPKCS(keyFile, newPC);
					break;
				default:
					if (logger != null) {
						logger.logError("Unknown signature key type " + signatureVersion);
					}
					throw new RuntimeException("Unknown signature key type " + signatureVersion);
				}
				otherKeybag.getProperties().put(sigID, HexTool.toHex(key.toPKCS(oldPC)));
				s = true;
			}
			if (!s) {
				throw new IOException("KeyBag does not contain signature key");
			}
			
			otherKeybag.save();
			// The other bank user takes over the own user id, state, certificates, key lengths,
			// signature version and order number so that it matches the copied keys.
			otherBankUser.setDefaultUser(userId);
			otherBankUser.setState(ownBankUser.getState());
			otherBankUser.setWithCerts(ownBankUser.isWithCerts());
			otherBankUser.setSigCert(ownBankUser.getSigCert());
			otherBankUser.setSigKeyLength(ownBankUser.getSigKeyLength());
			otherBankUser.setSignatureVersion(ownBankUser.getSignatureVersion());
			otherBankUser.setEncrCert(ownBankUser.getEncrCert());
			otherBankUser.setEncrKeyLength(ownBankUser.getEncrKeyLength());
			otherBankUser.setAuthCert(ownBankUser.getAuthCert());
			otherBankUser.setAuthKeyLength(ownBankUser.getAuthKeyLength());
			otherBankUser.setOrderNumber(ownBankUser.getOrderNumber());
			otherBankUser.setDeactivated(ownBankUser.isDeactivated());
			otherBankUser.setLockUserSignature(ownBankUser.getLockUserSignature());
			otherBankUser.save();
			
			// Only a user whose key directory was created in this run gets the current user's
			// license and is saved.
			if (defaultKeyDir == null) {
				otherUser.setLicense(de.garvovio.banking.core.Util.getCurrentUser().getLicense());
				otherUser.save();				
			}
			
			if (errorMessage == null) {
				success = true;
				page.setErrorMessage(null);
				MessageDialog.openInformation(
					getShell(),
					BankingApiMessages.getString("TransferKeysToUser.resultTitle"),
					BankingApiMessages.getString("TransferKeysToUser.resultMessage"));
			}
		} catch (Exception e) {
			setErrorMessage(e);
		}
		if (!success) {
			// Clears the key directory that was set in memory above, so a later attempt computes
			// it again.
			if (defaultKeyDir == null) {
				otherBankUser.getUser().setKeyDirectory(null);
			}
			page.setErrorMessage(errorMessage);
		}
		return success;
	}
	
	/**
	 * Writes the exception with its stack trace to the plug-in log and keeps its toString text for
	 * the page.
	 */
	private void setErrorMessage(Exception e) {
		Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "Exception", e));
		errorMessage = e.toString();
	}
		
}
