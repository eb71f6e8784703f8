/*
 * Moves the user from the current security medium (a smartcard or another token) to a new
 * password-protected SoftwareToken, and announces the resulting keys to every bank. performFinish
 * builds a DatabaseToken for each ready, non-transfer-system bank and collects digests of the
 * matching key orders into a list handed to PasswordRunnable. It then sends those orders on a
 * background thread, recording per-bank failures in a map and any success in oneGood. Only when at
 * least one bank accepted its keys does it install the new token globally, rewrite and save the
 * user record, and reset failed banks to NOT_USED.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.EncryptLocalData;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.ebics.EbicsOrders;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.PartnerIdElement;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.ebics.UserIdElement;

import java.lang.reflect.InvocationTargetException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.statushandlers.StatusManager;

public class KeybagMigrationWizard extends Wizard {

   private final ChangeSignatureVersionPage page;
   /**
    * Reset before each background run and set by it as soon as any one bank accepts its keys; if
    * it stays false, nothing is committed.
    */
   private boolean oneGood = false;
   
   /**
    * On a smartcard the page starts incomplete, so Finish stays disabled until the page itself
    * marks it complete.
    */
   public KeybagMigrationWizard() {
      setWindowTitle(Messages.getString("KeybagMigrationWizard.title"));
      setNeedsProgressMonitor(true);

      this.page = new ChangeSignatureVersionPage(null, true);
      addPage(page);
      if (Application.SECURITY_MEDIUM.isSmartcard())
         page.setPageComplete(false);
   }

   @Override
   public boolean performFinish() {
      try {
         final char[] newLoginPassword;
         // A smartcard has no reusable password, so the user enters one on the page; otherwise the
         // login password of the current medium, cast to SoftwareToken, is reused for the keybag.
         if (Application.SECURITY_MEDIUM.isSmartcard()) {
            newLoginPassword = page.getPwd();
         } else {
            newLoginPassword = ((SoftwareToken)Application.SECURITY_MEDIUM).loginPassword;
         }
         // A null or empty password returns false with no message, so the wizard simply stays
         // open.
         if (newLoginPassword == null || newLoginPassword.length == 0)
            return false;
         final SoftwareToken newSecurityToken = new SoftwareToken(newLoginPassword);

         final SignatureVersion newSignatureVersion = page.getSignatureVersion();
         final PropertiesKeys.SignatureVersion version;
         // Only A005 maps to A005; every other version chosen on the page, including null, becomes
         // A006.
         if (SignatureVersion.VERSION_A005.equals(newSignatureVersion))
            version = PropertiesKeys.SignatureVersion.A005;
         else
            version = PropertiesKeys.SignatureVersion.A006;
         final int signatureKeyLength = page.getSignatureKeyLength(newSignatureVersion);
         final int encKeyLength = page.getEncKeyLength();
         final int authKeyLength = page.getAuthKeyLength();
         final boolean fromSmartcardKeys;

         final List<DataToSign> toSign = new ArrayList<DataToSign>();

         final Bank[] banks = Bank.getBanks();
         final boolean migrationFromSmartcard = Application.SECURITY_MEDIUM instanceof SmartcardToken;
         final SignatureVersion currentSignatureVersion;
         if (migrationFromSmartcard) {
            currentSignatureVersion = ((SmartcardToken)Application.SECURITY_MEDIUM).getSignatureVersion();
            fromSmartcardKeys = true;
         }
         else {
            // These digests are computed with the algorithm of the medium still in use: the card's
            // own signature version, or A005 for any other medium.
            currentSignatureVersion = SignatureVersion.VERSION_A005;
            fromSmartcardKeys = false;
         }
         final DigestAlgorithm digestAlgorithm = DigestAlgorithm.forEnum(currentSignatureVersion);
         for (final Bank bank: banks) {
            if (!bank.isReady())
               continue;
            final BankSettings bankSettings = bank.getBankSettings();
            if (bankSettings.isTransferSystem()) {
               continue;
            }
            final EbicsVersion protocolVersion = bank.getProtocolVersion();
            // New keys are requested whenever the old medium is not a smartcard, or when the bank
            // speaks H005 or newer.
            final boolean useNewKeys = BankUtils.isProtocolH005OrNewer(protocolVersion) || !migrationFromSmartcard;
            final DatabaseToken newToken = DatabaseToken.createNewToken(bank.getCustomerId(), bank.getUserId(), version, signatureKeyLength, encKeyLength, authKeyLength, useNewKeys, fromSmartcardKeys, protocolVersion);
            final BankUser bankUser = bank.getBankUser();
            // Keys coming from a smartcard are written to the keybag immediately; otherwise the
            // token is only held in memory and is persisted inside the runnable after the bank has
            // accepted HCS.
            if (migrationFromSmartcard) {
               newToken.saveSignatureKey(bankUser, newLoginPassword);
               newToken.saveTransportKeys(bankUser, newLoginPassword);
               newSecurityToken.createKeybag(bank, newToken);
            } else {
               newSecurityToken.databaseTokens.put(bankUser.getId(), newToken);
            }

            final RSAPublicKey sigPubKey = newToken.getSigPubKey();
            final RSAPublicKey authPubKey = newToken.getAuthPubKey();
            final RSAPublicKey encrPubKey = newToken.getEncrPubKey();
            final List<X509Certificate> authCerts = newToken.getAuthCerts();
            final List<X509Certificate> encrCerts = newToken.getEncrCerts();
            final List<X509Certificate> sigCerts = newToken.getSigCerts();

            final PartnerIdElement partnerId = new PartnerIdElement(bank.getCustomerId());
            final UserIdElement userId = new UserIdElement(bank.getUserId());

            // Either all three keys at once (HCS) or transport keys (HCA) and signature key (PUB) separately
            if (EbicsVersion.VERSION_H003.compare(BankUtils.getProtocolVersion(bankSettings)) <= 0 && (!bankSettings.useHCA_PUB())) {
               final byte[] hcsBytes = EbicsOrders.buildOrderWithKeysBytes(bank.getProtocolVersion(), partnerId, userId, newSignatureVersion, sigPubKey, sigCerts, authPubKey, authCerts, encrPubKey, encrCerts);
               toSign.add(new DataToSign(bankSettings, digestAlgorithm.createMessageDigest().digest(hcsBytes), "HCS"));
            }
            else
            {
               final byte[] hcaBytes = EbicsOrders.buildKeysBytes(bank.getProtocolVersion(), partnerId, userId, authPubKey, authCerts, encrPubKey, encrCerts);
               final byte[] pubBytes = EbicsOrders.buildIniRequestBytes(bank.getProtocolVersion(), partnerId, userId, newSignatureVersion, sigPubKey, sigCerts);
               toSign.add(new DataToSign(bank.getBankSettings(), digestAlgorithm.createMessageDigest().digest(hcaBytes), "HCA"));
               toSign.add(new DataToSign(bank.getBankSettings(), digestAlgorithm.createMessageDigest().digest(pubBytes), "PUB"));
            }
         }

         final HashMap<Bank,Exception> errors = new HashMap<Bank,Exception>();

         oneGood = false;
         // Runs on a worker thread and cannot be cancelled, so every ready bank gets an attempt;
         // an exception escaping the runnable arrives here as InvocationTargetException.
         getContainer().run(true, false, new PasswordRunnable(toSign) {
            @Override
            public void runAuthenticated() throws InvocationTargetException, InterruptedException {
               monitor.beginTask(Messages.getString("ChangeSmartcardWizard.job"), toSign.size());
               for (final Bank bank : banks) {
                  if (!bank.isReady())
                     continue;
                  final DatabaseToken databaseTokenForBank = newSecurityToken.getDatabaseTokenForBank(bank.getBankUser());
                  final RSAPublicKey sigPubKey = databaseTokenForBank.getSigPubKey();
                  final RSAPublicKey authPubKey = databaseTokenForBank.getAuthPubKey();
                  final RSAPublicKey encrPubKey = databaseTokenForBank.getEncrPubKey();
                  try {
                     final BankSettings bankSettings = bank.getBankSettings();
                     if (!bankSettings.isTransferSystem()) {
                        final EbicsWorker worker = bank.getWorker();
                        final EbicsOrders orders = new EbicsOrders(worker.getEbicsSession());
                        // Same test as when the digests were built, so each bank receives the kind
                        // of order whose hash was placed in toSign.
                        if (EbicsVersion.VERSION_H003.compare(BankUtils.getProtocolVersion(bankSettings)) <= 0 && !bankSettings.useHCA_PUB()) {
                           orders.sendThreeKeys(newSignatureVersion, sigPubKey, databaseTokenForBank.getSigCerts(), authPubKey, databaseTokenForBank.getAuthCerts(), encrPubKey, databaseTokenForBank.getEncrCerts());
                           oneGood = true;
                           // For non-smartcard media the keys reach the keybag only after the bank
                           // took them, so a failed bank leaves nothing stored.
                           if (!migrationFromSmartcard) {
                              databaseTokenForBank.saveSignatureKey(bank.getBankUser(), newLoginPassword);
                              databaseTokenForBank.saveTransportKeys(bank.getBankUser(), newLoginPassword);
                              newSecurityToken.createKeybag(bank, databaseTokenForBank);
                           }
                        } else {
                           orders.sendKeysWithCertificates(authPubKey, databaseTokenForBank.getAuthCerts(), encrPubKey, databaseTokenForBank.getEncrCerts());
                           // On the HCA/PUB path the worker is switched to the new token before
                           // INI is sent, after signatures have been copied over from the old
                           // medium.
                           newSecurityToken.copySignatures(Application.SECURITY_MEDIUM);
                           worker.setSecurityToken(newSecurityToken.getSecurityToken(bank));
                           orders.sendIniWithCertificates(newSignatureVersion, newSecurityToken.getSigPubKey(bank), newSecurityToken.getSigCerts(bank));
                           oneGood = true;
                        }
                     }
                  } catch (Exception ex) {
                     // One bank failing does not stop the loop; the error is kept for the NOT_USED
                     // reset below and written to the log.
                     errors.put(bank, ex);
                     StatusManager.getManager().handle(new Status(Status.ERROR, "de.garvovio.banking.application", "Error sending HCS to bank " + bank.getName(), ex), StatusManager.LOG);
                  }
                  monitor.worked(1);
                  monitor.done();
               }
            }
         });
         // With no successful bank the old medium, user record and bank states stay untouched.
         if (!oneGood) {
            MessageDialog.openError(getShell(), Messages.getString("KeybagMigrationWizard.failed.title"), Messages.getString("KeybagMigrationWizard.failed.text"));
            return false;
         }
         Application.SECURITY_MEDIUM = newSecurityToken;
         Application.CURRENT_USER.setSecurityMedium(User.SecurityMedium.SOFTWARE);
         // Clears the identifiers of the old medium: the card serial for a smartcard, otherwise
         // driver, alias and serial number.
         if (migrationFromSmartcard)
            Application.CURRENT_USER.setIccsn(null);
         else {
            Application.CURRENT_USER.setDriver(null);
            Application.CURRENT_USER.setAlias(null);
            Application.CURRENT_USER.setSerialNumber(null);
         }
         // Must follow the assignment of SECURITY_MEDIUM, because the local-data key is copied
         // from the medium now installed there.
         Application.CURRENT_USER.setEncryptionKey(EncryptLocalData.SINGLETON.copyKey(Application.SECURITY_MEDIUM));
         DB.save(Application.CURRENT_USER);
         // Banks that failed are set back to NOT_USED so they can be initialized again later.
         for (final Bank bank : errors.keySet()) {
            bank.getBankUser().setState(BankUser.UserState.NOT_USED);
            DB.save(bank.getBankUser());
         }
         for (final Bank bank: Bank.getBanks()) {
            if (!bank.isReady())
               continue;
            bank.updateSecurityMedium(newSecurityToken, newSignatureVersion);
         }
         if (migrationFromSmartcard) {
            SCardMigrationAction.MYACTION.setTargetMedium(SCardMigrationAction.KEY_MEDIUM.SMARTCARD);
         } else {
            PKCS11MigrationAction.MYACTION.setTargetMedium(PKCS11MigrationAction.KEY_MEDIUM.PKCS11Token);
         }
         if (errors.size() > 0) {
            MessageDialog.openError(getShell(), Messages.getString("KeybagMigrationWizard.partial.title"), Messages.getString("KeybagMigrationWizard.partial.text"));
         }
         else {
            MessageDialog.openInformation(getShell(), Messages.getString("KeybagMigrationWizard.complete.title"), Messages.getString("KeybagMigrationWizard.complete.text"));
         }
         return true;
      } catch (final InvocationTargetException e) {
         // Shows the wrapped cause when there is one, for instance an exception thrown while
         // sending to a bank.
         if (e.getTargetException() != null)
            page.setErrorMessage(e.getTargetException().toString());
         else
            page.setErrorMessage(e.toString());
      } catch (final Exception e) {
         page.setErrorMessage(e.toString());
      }
      return false;
   }
}
