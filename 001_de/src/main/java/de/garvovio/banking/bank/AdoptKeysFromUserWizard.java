/*
 * Copies another user's private keys for the same bank access into a new keybag for the current
 * user and re-encrypts them under the current user's password, then copies that user's bank-user
 * settings. performFinish first refuses when the own keybag file already has content, then checks
 * the own password and decrypts the E001 and X001 keys and the signature key with the other user's
 * password. It writes these keys into the new keybag and saves it before updating the own
 * BankUser. Any exception is logged, and its text is shown on the page while the wizard stays
 * open.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.BankUser;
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

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;

/**
 * Übernimmt die Schlüssel eines anderen Benutzers desselben Bankzugangs für den eigenen Benutzer
 */
public class AdoptKeysFromUserWizard extends Wizard {

    private AdoptKeysFromUserPage page;
    private String errorMessage;

    public AdoptKeysFromUserWizard(Bank bank) {
        setWindowTitle(BankingApiMessages.getString("AdoptKeysFromUser.wizardTitle"));
        page = new AdoptKeysFromUserPage(bank);
        addPage(page);
    }

    @Override
    public boolean performFinish() {
        // Cleared on each attempt, so a message left from an earlier failure does not block
        // success.
        this.errorMessage = null;
        try {

            final BLLogger logger = Util.logger;
            
            BankUser otherBankUser = page.getOtherBankUser();
            BankUser ownBankUser = BankUser.findBankUser(otherBankUser.getBank(), de.garvovio.banking.core.Util.getCurrentUser());
            // Target keybag file of the current user's bank user; it is created by the save below.
            File newKeyBagFile = DatabaseToken.getKeybagFile( ownBankUser );						

        	// Only a missing or empty file may be written, so existing keys are never overwritten.
        	if (newKeyBagFile.exists() && newKeyBagFile.length() > 0)
				throw new RuntimeException("The keybag file " + newKeyBagFile.getAbsolutePath() + "  already exists. Delete the file first !");
            
            //Passwort des eigenen Benutzers prüfen
        	char[] ownPassword = page.getOwnPassword().toCharArray();
            // The own password is checked before any key is decrypted, so a wrong entry fails
            // without touching either keybag.
            boolean ownPasswordCorrect = DatabaseToken.checkPassword( de.garvovio.banking.core.Util.getCurrentUser(), ownPassword, logger );
            if (!ownPasswordCorrect) 
                throw new InvalidPasswordException("User " + de.garvovio.banking.core.Util.getCurrentUser().getName() + " has entered wrong password!");            

            final char[] otherUserPassword = page.getOtherUserPassword().toCharArray();

            // cb1 supplies the other user's password for decrypting and cb the own password for
            // re-encrypting each key.
            PasswordCallback cb1 = () -> otherUserPassword;
            PasswordCallback cb = () -> ownPassword;
            
            Keybag inputBag = DatabaseToken.loadKeybag(otherBankUser);

            Keybag outputBag = new Keybag( newKeyBagFile );
            String defaultUser = otherBankUser.getDefaultUser();

            //transport keys kopieren
            
            boolean foundE001Key = false;
            boolean foundX001Key = false;
            // Property names are the default user plus the key type, for example U1_E001 for
            // default user U1.
            String key = defaultUser + "_E001";
            if (inputBag.getProperties().containsKey(key)) {            			
                // The hex value is decoded, decrypted with cb1, encoded again with cb, and stored
                // under the same property name in the new keybag.
                RSAPrivateKey privateKey = E001PrivateKey.fromPKCS(HexTool.fromHex(inputBag.getProperties().getProperty(key)), ownBankUser.getDefaultUser(), cb1);
                outputBag.getProperties().put(key, HexTool.toHex(privateKey.toPKCS(cb)));
                foundE001Key = true;
            }
            key = defaultUser + "_X001";
            if (inputBag.getProperties().containsKey(key)) {
                RSAPrivateKey privateKey = X001PrivateKey.fromPKCS(HexTool.fromHex(inputBag.getProperties().getProperty(key)), ownBankUser.getDefaultUser(), cb1);
                outputBag.getProperties().put(key, HexTool.toHex(privateKey.toPKCS(cb)));
                foundX001Key = true;
            }
            // Both transport keys are required; if either is missing, nothing has been saved yet.
            if (!foundE001Key || !foundX001Key) throw new IOException("KeyBag does not contain transport keys");
            
            //der richtige signaturschlüssel
            
            boolean foundSignaturKey = false;
            // The signature key name comes from the other user's signature version; version A005
            // with default user U1 gives U1_A005.
            String orgSignatureVersion = otherBankUser.getSignatureVersion();
            key = defaultUser + "_" + orgSignatureVersion;
            if (inputBag.getProperties().containsKey(key)) {
                byte[] signatureKey = HexTool.fromHex(inputBag.getProperties().getProperty(key));
                RSAPrivateKey signatureKeyObj;
                
                // valueOf throws for a name outside the enum, and that exception reaches the outer
                // catch like any other failure.
                switch (PropertiesKeys.SignatureVersion.valueOf(orgSignatureVersion)) {
                case A004: signatureKeyObj = A004PrivateKey.fromPKCS(signatureKey, ownBankUser.getDefaultUser(), cb1); break;
                case A005: signatureKeyObj = A005PrivateKey.fromPKCS(signatureKey, cb1); break;
                case A006: signatureKeyObj = A006PrivateKey.fromPKCS(signatureKey, cb1); break;
                // Reached only for enum constants other than A004, A005 and A006.
                default:                	
                    if (logger != null) logger.logError("Unknown signature key type " + ownBankUser.getSignatureVersion());
                    throw new RuntimeException("Unknown signature key type " + ownBankUser.getSignatureVersion());
                }
                
                outputBag.getProperties().put(key, HexTool.toHex(signatureKeyObj.toPKCS(cb)));
                foundSignaturKey = true;
            }
            
            if (!foundSignaturKey) {
				throw new IOException("KeyBag does not contain signature key");
            }
            
            // The keybag is saved before the BankUser, so if the BankUser save fails the file
            // remains and a retry is refused by the existence check.
            outputBag.save();            
			
			// The own bank user takes over the other user's identity, certificates, key lengths
			// and state so that they match the copied keys.
			ownBankUser.setDefaultUser(otherBankUser.getDefaultUser());
            ownBankUser.setState(otherBankUser.getState());            
			ownBankUser.setWithCerts(otherBankUser.isWithCerts());
            ownBankUser.setSigCert(otherBankUser.getSigCert());
            ownBankUser.setSigKeyLength(otherBankUser.getSigKeyLength());
            ownBankUser.setSignatureVersion(otherBankUser.getSignatureVersion());
            ownBankUser.setEncrCert(otherBankUser.getEncrCert());
            ownBankUser.setEncrKeyLength(otherBankUser.getEncrKeyLength());
            ownBankUser.setAuthCert(otherBankUser.getAuthCert());
            ownBankUser.setAuthKeyLength(otherBankUser.getAuthKeyLength());
            ownBankUser.setOrderNumber(otherBankUser.getOrderNumber());
            ownBankUser.setDeactivated(otherBankUser.isDeactivated());
            ownBankUser.setLockUserSignature(otherBankUser.getLockUserSignature());
            ownBankUser.save();
            
            // errorMessage is set only in the catch block, so it is still null here and this
            // branch always completes the wizard.
            if (errorMessage == null) {
                page.setErrorMessage(null);
                MessageDialog.openInformation(getShell(), BankingApiMessages.getString("AdoptKeysFromUser.resultTitle"), BankingApiMessages.getString("AdoptKeysFromUser.resultMessage"));
                return true;
            }
        } catch (Exception e) {
            setErrorMessage(e);
        } 
        // Reached only after an exception; the stored text is shown on the page and returning
        // false keeps the wizard open.
        page.setErrorMessage(errorMessage);
        return false;


    }

    /**
     * Logs the full exception under the application plug-in id and keeps its toString for display.
     */
    private void setErrorMessage(Exception e) {
    	Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Exception", e));
        errorMessage = e.toString();
    }


}
