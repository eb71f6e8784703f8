/*
 * Implements a software security medium whose EBICS keys live in per-bank DatabaseToken objects,
 * unlocked by two secrets: the login password (transport keys and AES key wrapping) and the
 * signature password (signature key). Every bank-facing operation resolves its token through
 * getDatabaseTokenForBank, which loads tokens lazily and caches them in databaseTokens. Newly
 * created or copied keys are first held as pendingToken and exposed by the getNew* methods.
 * storePendingToken writes them to the database, and rejectPendingToken or reloadToken discards
 * them. Signing and password checks open KeyDialog on the SWT display thread when keys cannot be
 * loaded or found, and save the chosen key directory on the current user.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.KeyDialog;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.OpenLogFileDialog;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.ChangePasswordDialog;
import de.garvovio.banking.preferences.NewPasswordDialog;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.zkasecurity.InvalidPasswordException;
import de.garvovio.zkasecurity.KeyStore;
import de.garvovio.zkasecurity.PasswordCallback;
import de.garvovio.zkasecurity.PasswordCanceledException;
import de.garvovio.zkasecurity.RetryAware;
import de.garvovio.zkasecurity.SimplePasswordCallback;

import io.ebean.Transaction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Software based {@link SecurityMedium} whose keys are held in database tokens protected
 * by the login password and the signature password.
 */
public class SoftwareToken extends SecurityMedium {

  /**
   * Cache of loaded tokens. getDatabaseTokenForBank reads and fills it by bank id, while
   * createKeybag and copyBank put the pending token under the bank's database key.
   */
  protected final Map<Integer, DatabaseToken> databaseTokens = new HashMap<>();
  /**
   * Token with newly created or copied keys that are not yet saved; null when nothing is pending.
   */
  protected DatabaseToken pendingToken;

  /**
   * Decrypts transport keys and wraps the AES key. createNewLoginPassword or a successful password
   * change replaces it.
   */
  protected char[] loginPassword;
  /**
   * Held only briefly: the password-change dialogs reset it to null in their finally blocks, and
   * checkKeyBags sets it once a keybag accepts the entered password.
   */
  private char[] signaturePassword;

  public void setSignaturePassword(final char[] signaturePassword) {
    this.signaturePassword = signaturePassword;
  }
  
  /**
   * An empty array counts as no password, the same as null.
   */
  public boolean hasSignaturePassword() {
    return (signaturePassword != null && signaturePassword.length > 0);
  }

  public SoftwareToken(final char[] loginPassword) {
    this.loginPassword = loginPassword;
  }

  @Override
  public Type getTokenType() {
    return Type.SOFTWARE;
  }
  
  @Override
  public byte[] encryptAESKey(byte[] data) throws InvalidPasswordException {
    try {
      return KeyStore.encryptData(data, loginPassword);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public byte[] decryptAESKey(byte[] data) throws InvalidPasswordException {
    return KeyStore.decryptData(data, loginPassword);
  }
  
  @Override
  public byte[] authenticate(Bank bank, byte[] data) {
    return getDatabaseTokenForBank(bank.getBankUser()).authenticate(data);
  }
  
  @Override
  public byte[] decrypt(Bank bank, byte[] data) throws IllegalBlockSizeException, BadPaddingException {
    return getDatabaseTokenForBank(bank.getBankUser()).decrypt(data);
  }

  @Override
  public byte[] sign(final DataToSign dataToSign) throws Exception {
    BankUser bankUser = BankUser.findBankUser(dataToSign.getBank(), Application.CURRENT_USER);
    byte[] signature = null;
    if (bankUser == null)
      throw new RuntimeException("No bank user found!");
    // Fails at once when no tries remain; retries -1 tells the caller the signature is blocked.
    if (Application.CURRENT_USER.getRemainingSignatureTries() <= 0) {
      InvalidPasswordException e = new InvalidPasswordException("blocked");
      e.setRetries(-1);
      throw e;
    }
    while (true) {
      try {
        DatabaseToken token = getDatabaseTokenForBank(bankUser);
        // Passes the limit and remaining tries to a retry-aware prompt, each narrowed to a byte;
        // e.g. a limit of 3 with 2 left gives {3, 2}.
        if (callback instanceof RetryAware) {
          ((RetryAware) callback).setRetries(new byte[] {(byte) User.LIMIT_ERROR_COUNTER, (byte) Application.CURRENT_USER.getRemainingSignatureTries()});
        }
        if (!token.loadSignatureKey(bankUser, callback))
          throw new Exception("key not loaded");
        signature = token.getSignature(bankUser.getDefaultUser(), dataToSign.getDigest(), dataToSign.getFileName(), dataToSign.getFileDate(), dataToSign.getOrderType());
        // A successful signature resets the error counter.
        Application.CURRENT_USER.cleanSignatureError();
        break;
      } catch (PasswordCanceledException pc) {
        throw pc;
      } catch (InvalidPasswordException ipe) {
        // When setSignatureError returns true, the EBICS keys are deleted through Util before the
        // exception is rethrown.
        boolean deleteKey = Application.CURRENT_USER.setSignatureError();
        if (deleteKey) {
          Util.deleteEBICSKeysIfNeeded(Application.CURRENT_USER);
        }
        ipe.setRetries(Application.CURRENT_USER.getRemainingSignatureTries());
        throw ipe;
      } catch (Exception e) {
        Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to load signature key for bank " + bankUser.getBank().getUniqueKey(), e));
        // The lambda cannot assign local variables, so a set carries back whether each dialog was
        // confirmed.
        final Set<Boolean> answers = new HashSet<Boolean>();
        final boolean passwordMissing = !hasSignaturePassword();
        // syncExec blocks this thread until the dialog loop has finished on the UI thread.
        Display.getDefault().syncExec(() -> {
          KeyDialog keyDialog = null;
          IFileStore dir = null;
          // Reopens the dialog while no directory has been chosen and no dialog has been
          // cancelled.
          do {
            keyDialog = new KeyDialog(Application.KEY_DIR, null);
            int answer = keyDialog.open();
            answers.add(answer == IDialogConstants.OK_ID);
            dir = keyDialog.getDirectory();
          } while (dir == null && !answers.contains(false));
          if (dir != null) {
            Application.KEY_DIR = dir;

            // A path inside the platform instance location is stored relative to it; e.g. with
            // location /ws, the directory /ws/keys becomes ./keys.
            String typeName = Application.KEY_DIR.toString();
            final IFileStore localStateLocationFS = EFS.getLocalFileSystem().getStore(Platform.getLocation());
            if (localStateLocationFS.isParentOf(Application.KEY_DIR)) {
              String stateLocationString = localStateLocationFS.toString();
              if (typeName.startsWith(stateLocationString)) {
                typeName = "." + typeName.substring(stateLocationString.length());
              }
            }
            User currentUser = Util.getCurrentUser();
            currentUser.setKeyDirectory(typeName);
            currentUser.save();
            
            // Only the current user is saved; this updates the bank user's user object in memory.
            bankUser.getUser().setKeyDirectory(typeName);
            
            // use the stored signature password for the next attempt
            if (passwordMissing) {
              callback = new SimplePasswordCallback(signaturePassword);
            }
          }
        });
        // A cancelled dialog aborts signing with FileNotFoundException; otherwise the loop retries
        // with the new directory.
        if (answers.contains(false)) {
          throw new FileNotFoundException();
        }
      }
      if (signature != null)
        break;
    }
    return signature;
  }

  @Override
  public void disconnect() {
  }

  @Override
  public RSAPublicKey getEncrPubKey(Bank bank) {
    return getDatabaseTokenForBank(bank.getBankUser()).getEncrPubKey();
  }

  @Override
  public List<X509Certificate> getEncrCerts(Bank bank) {
    return getDatabaseTokenForBank(bank.getBankUser()).getEncrCerts();
  }

  @Override
  public RSAPublicKey getAuthPubKey(Bank bank) {
    return getDatabaseTokenForBank(bank.getBankUser()).getAuthPubKey();
  }

  @Override
  public List<X509Certificate> getAuthCerts(Bank bank) {
    return getDatabaseTokenForBank(bank.getBankUser()).getAuthCerts();
  }

  @Override
  public RSAPublicKey getSigPubKey(Bank bank) {
    return getDatabaseTokenForBank(bank.getBankUser()).getSigPubKey();
  }

  @Override
  public List<X509Certificate> getSigCerts(Bank bank) {
    return getDatabaseTokenForBank(bank.getBankUser()).getSigCerts();
  }

  @Override
  public String getSecurityMedium() {
    return "0000";
  }

  @Override
  public void changePassword(final Shell shell) {
    changePasswordWithResult(shell);
  }

  /**
   * Creates a new login password
   * 
   * @param shell The shell to use while opening the dialogs.
   * @return true if everything was successful, false if the user canceled the dialog
   */
  public boolean createNewLoginPassword(final Shell shell) {
    // The dialog is given the current login password, and the field changes only when the user
    // confirms.
    final NewPasswordDialog newPasswordDialog = new NewPasswordDialog(shell, this.loginPassword);
    if (newPasswordDialog.open() == IDialogConstants.OK_ID) {
      this.loginPassword = newPasswordDialog.getPassword();
      return true;
    }
    return false;
  }
  
  /**
   * Execute change password dialog to change the password for the current user.
   * 
   * @param shell The shell to use while opening the dialogs.
   * @return Dialog result constant depending on user's action
   */
  public int changePasswordWithResult(final Shell shell) {
    String dialogTitle = Messages.getString("ChangePasswordDialog.titleLogin");
    if (!de.garvovio.banking.api.Util.useSeparatePasswords()) {
      dialogTitle = BankingApiMessages.getString("GeneralMessages.changePassword");
    }
    final ChangePasswordDialog changeDialog = new ChangePasswordDialog(false, shell, false, dialogTitle) {
      @Override
      public boolean changePassword(char[] oldPassword, char[] newPassword) {
        try {
          // Rejects the change when the old password differs from the one in use.
          if (!Arrays.equals(oldPassword, loginPassword)) {
            return false;
          }
          if (de.garvovio.banking.api.Util.useSeparatePasswords()) {
            DatabaseToken.updateLoginPassword(Application.CURRENT_USER, oldPassword, newPassword, Activator.getBLLogger());
            loginPassword = newPassword;
          } else {
            // Closing the Ebean transaction without commit rolls it back, so a failure in any step
            // undoes the login-password update.
            try (Transaction transaction = DB.beginTransaction()) {
              DatabaseToken.updateLoginPassword(Application.CURRENT_USER, oldPassword, newPassword, Activator.getBLLogger());
              if (!Application.CURRENT_USER.isLocalUser()) {
                // checkKeyDir first proves the old password opens the keybags (possibly prompting
                // for a key directory) before they are re-encrypted.
                setSignaturePassword(oldPassword);
                checkKeyDir(new SimplePasswordCallback(oldPassword));
                DatabaseToken.updateSignaturePassword(Application.CURRENT_USER, oldPassword, newPassword);
              }
              // at this point, everything worked fine, thus login password can be updated
              loginPassword = newPassword;
              transaction.commit();
            }
          }
          return true;
        } catch (Exception e) {
          // reload the current user from the database to discard changes of the failed attempt
          Application.CURRENT_USER = User.getUser(Application.CURRENT_USER.getName());
          OpenLogFileDialog openLogFileDialog = new OpenLogFileDialog(Display.getCurrent().getActiveShell(), 
              Messages.getString("ChangePasswordDialog.error.title"), 
              Messages.getString("ChangePasswordDialog.error.messageOpenLogfile"), 
              1);
          openLogFileDialog.open();
          // Clears the dialog message after the error log dialog closes; the method then returns
          // false.
          messageLabel.setText("");
        } finally {
          // Resets the signature password on success and failure alike.
          setSignaturePassword(null);
        }
        return false;
      }
    };
    return changeDialog.open();
  }

  @Override
  public void changeSignaturePIN(final Shell shell) {
    ChangePasswordDialog changeDialog = new ChangePasswordDialog(false, shell, false, Messages.getString("GeneralPreferencePage.changeDSPassword")) {
      @Override
      public boolean changePassword(char[] oldPassword, char[] newPassword) {
        try {
          setSignaturePassword(oldPassword);
          checkKeyDir(new SimplePasswordCallback(oldPassword));
          DatabaseToken.updateSignaturePassword(Application.CURRENT_USER, oldPassword, newPassword);
        } catch (Exception e) {
          Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error changing password", e));
          MessageDialog.openError(shell, BankingApiMessages.getString("GeneralMessages.error"), MessageFormat.format(Messages.getString("ChangePasswordDialog.error.message"), e.getLocalizedMessage()));
          return false;
        } finally {
          setSignaturePassword(null);
        }
        return true;
      }
    };
    changeDialog.open();
  }

  @Override
  public boolean loadKeys(Bank bank) {
    try {
      return !getDatabaseTokenForBank(bank.getBankUser()).isEmpty();
    } catch (Exception e) {
      Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to load keys for bank " + bank.getName(), e));
      return false;
    }
  }

  @Override
  public void copyBank(Bank oldBank, Bank newBank) throws GeneralSecurityException {
    try {
      DatabaseToken token = getDatabaseTokenForBank(oldBank.getBankUser());
      token.loadSignatureKey(oldBank.getBankUser(), new SimplePasswordCallback(this.signaturePassword));
      pendingToken = DatabaseToken.copyToken(token, newBank.getBankUser());
      databaseTokens.put(newBank.getDatabaseKey(), pendingToken);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Creates new keys for the given bank as pending token.
   * 
   * @throws GeneralSecurityException
   */
  public void createKeybag(Bank newBank) throws GeneralSecurityException {
    createKeybag(newBank, null);
  }

  /**
   * Uses the given token as pending token, or creates new keys if it is null.
   * 
   * @param token existing token to use, may be null
   * @throws GeneralSecurityException
   */
  public void createKeybag(Bank newBank, DatabaseToken token) throws GeneralSecurityException {
    if (newBank == null) {
      return;
    }
    EbicsVersion ebicsVersion = newBank.getProtocolVersion();
    if (ebicsVersion == null) {
      return;
    }
    boolean noExpirationDate = newBank.getCreateCertsWithoutExpirationDate();
    if (token != null) {
      pendingToken = token;
    } else {
      // Protocols H005 or newer, and French banks, get tokens created in H005 mode.
      boolean isH005 = BankUtils.isProtocolH005OrNewer(newBank.getProtocolVersion()) || newBank.isFrenchBank();
      pendingToken = DatabaseToken.createNewToken(newBank.getCustomerId(), newBank.getUserId(),
          PropertiesKeys.SignatureVersion.valueOf(newBank.getBankUser().getSignatureVersion()),
          newBank.getBankUser().getSigKeyLength(), newBank.getBankUser().getEncrKeyLength(), newBank.getBankUser().getAuthKeyLength(),
          isH005, noExpirationDate, ebicsVersion);
    }
    databaseTokens.put(newBank.getDatabaseKey(), pendingToken);
  }

  /**
   * Each getNew* method reads the pending token and returns null when nothing is pending.
   */
  public RSAPublicKey getNewEncrPubKey() {
    if (pendingToken != null)
      return pendingToken.getEncrPubKey();
    else
      return null;
  }

  public List<X509Certificate> getNewEncrCerts() {
    if (pendingToken != null)
      return pendingToken.getEncrCerts();
    else
      return null;
  }

  public RSAPublicKey getNewAuthPubKey() {
    if (pendingToken != null)
      return pendingToken.getAuthPubKey();
    else
      return null;
  }

  public List<X509Certificate> getNewAuthCerts() {
    if (pendingToken != null)
      return pendingToken.getAuthCerts();
    else
      return null;
  }

  public RSAPublicKey getNewSigPubKey() {
    if (pendingToken != null)
      return pendingToken.getSigPubKey();
    else
      return null;
  }

  public List<X509Certificate> getNewSigCerts() {
    if (pendingToken != null)
      return pendingToken.getSigCerts();
    else
      return null;
  }

  /**
   * The signature key is saved under signaturePassword, which must be set beforehand, and
   * transport keys under loginPassword, each only if present. It then saves the bank user, evicts
   * the cached token by bank id and clears pendingToken.
   */
  public void storePendingToken(BankUser newBankUser) throws GeneralSecurityException, IOException {
    if (pendingToken == null)
      throw new RuntimeException("No copied bank present!");

    if (pendingToken.getSigPubKey() != null) {
      // we only need to save the key if we've got one
      if (signaturePassword == null)
        throw new RuntimeException("No signaturePassword entered to save the keyBag!");

      pendingToken.saveSignatureKey(newBankUser, signaturePassword);
    }
    if (pendingToken.getAuthPubKey() != null || pendingToken.getEncrPubKey() != null) {
      pendingToken.saveTransportKeys(newBankUser, loginPassword);
    }

    newBankUser.save();
    databaseTokens.remove(newBankUser.getBank().getBankId());
    pendingToken = null;
  }

  /**
   * No-op when nothing is pending; otherwise drops the pending keys and the cached token for that
   * bank.
   */
  public void rejectPendingToken(BankSettings oldBank) {
    if (pendingToken == null)
      return;

    pendingToken = null;
    databaseTokens.remove(oldBank.getBankId());
  }

  public void reloadToken(BankSettings bankSettings) {
    // Unlike rejectPendingToken, always drops both, so the next access reloads the token from the
    // database.
    pendingToken = null;
    databaseTokens.remove(bankSettings.getBankId());
  }

  /**
   * Uses the loginPassword as signaturePassword.
   */
  public void setSignaturePasswordFromLoginPassword() {
    // Shares the same array, not a copy.
    signaturePassword = loginPassword;
  }

  /**
   * Checks the key directory using the stored {@link #signaturePassword}.
   */
  public void checkKeyDir() {
    // Uses the stored signature password as the callback's answer.
    checkKeyDir(new SimplePasswordCallback(signaturePassword));
  }
  
  /**
   * @param passwordCallback - dialog to prompt for password
   */
  public void checkKeyDir(PasswordCallback passwordCallback) {
    // Throws when the keybags reject the password. If no keybag exists, the user picks a key
    // directory, which is saved on the current user, and the keybags are not checked again. No
    // chosen directory, or a cancelled dialog, throws with the matching message.
    try {
      if (!checkKeyBags(Application.CURRENT_USER, passwordCallback))
        throw new RuntimeException(Messages.getString("SoftwareToken.signaturePassword.wrong"));
    } catch (IOException ioe) {
      final Set<IFileStore> dirs = new HashSet<IFileStore>();
      final Set<Boolean> answers = new HashSet<Boolean>();
      Display.getDefault().syncExec(() -> {
        KeyDialog keyDialog = null;
        IFileStore dir = null;
        do {
          keyDialog = new KeyDialog(Application.KEY_DIR, null);
          int answer = keyDialog.open();
          answers.add(answer == IDialogConstants.OK_ID);
          dir = keyDialog.getDirectory();
        } while (dir == null && !answers.contains(false));
        if (dir != null) {
          dirs.add(dir);
          Application.KEY_DIR = dir;

          String typeName = Application.KEY_DIR.toString();
          IFileStore localStateLocationFS = EFS.getLocalFileSystem().getStore(Platform.getLocation());
          if (localStateLocationFS.isParentOf(Application.KEY_DIR)) {
            String stateLocationString = localStateLocationFS.toString();
            if (typeName.startsWith(stateLocationString)) {
              typeName = "." + typeName.substring(stateLocationString.length());
            }
          }
          User currentUser = Util.getCurrentUser();
          currentUser.setKeyDirectory(typeName);
          currentUser.save();
        }
      });
      if (dirs.isEmpty()) {
        throw new RuntimeException(Messages.getString("KeyDialog.message"));
      } else if (answers.contains(false)) {
        throw new RuntimeException(Messages.getString("KeyDialog.cancelled"));
      }
    }
  }

  /**
   * Accepts the directory when at least one <uniqueKey>.keybag for the user's banks exists there
   * and every such file matches signaturePassword, or when the user has no banks. An unreadable or
   * non-matching file rejects it at once.
   */
  public boolean checkPossibleKeyDir(final User currentUser, final File possibleKeyDir) {
    int keyDirKeyCount = 0;
    for (BankUser user : BankUser.findBanksForUser(currentUser)) {
      File possibleKeyFile = new File(possibleKeyDir, user.getBank().getUniqueKey() + ".keybag");
      if (possibleKeyFile.exists() == true) {
        Keybag keyBag = null;
        try {
          keyBag = new Keybag(possibleKeyFile);
        } catch (Exception e) {
          de.garvovio.banking.api.Util.logger.logError("Could not read key bag file " + possibleKeyFile.getAbsolutePath(), e);
          return false;
        }
        char[] sigPW = signaturePassword;
        if (DatabaseToken.checkKeybag(user, keyBag, sigPW) == true) {
          keyDirKeyCount += 1;
        } else {
          return false;
        }
      }
    }
    if (keyDirKeyCount > 0 || BankUser.findBanksForUser(currentUser).size() == 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Checks whether there is a key bag in the {@link Application#KEY_DIR} for the current user.
   * If a key bag is found, it will be checked for the signaturePassword.
   * 
   * @param currentUser final User
   * @param callback PasswordCallback to entering the user's current signature password
   * @return true if the user has no banks or if a signature key matches the entered password,
   *   false otherwise
   * @throws IOException if there is no key bag
   */
  private boolean checkKeyBags(final User currentUser, PasswordCallback callback) throws IOException {
    boolean keyFound = false;
    List<BankUser> banks = BankUser.findBanksForUser(currentUser);
    if (banks.isEmpty()) {
      // user with no banks is ok
      return true;
    }
    // Only checks that some bank has a loadable keybag; read errors are logged and the search goes
    // on.
    for (BankUser user : banks) {
      try {
        Keybag keybag = DatabaseToken.loadKeybag(user);
        if (keybag != null) {
          keyFound = true;
          break;
        }
      } catch (Exception e) {
        de.garvovio.banking.api.Util.logger.logError("Could not read key bag for bankUser " + user.getId(), e);
      }
    }
    if (keyFound) {
      if (callback != null) {
        char[] signatureKey = callback.getPassword();
        // The first bank whose signature key opens with the entered password stores it on the
        // global security medium and ends the check.
        for (BankUser user : BankUser.findBanksForUser(currentUser)) {
          if (DatabaseToken.checkSignatureKeyInKeybag(user, signatureKey)) {
            ((SoftwareToken) Application.SECURITY_MEDIUM).setSignaturePassword(signatureKey);
            return true;
          }
        }
      }
      return false;
    } else {
      de.garvovio.banking.api.Util.logger.logError("No key bag found for user " + currentUser.getId(), null);
      throw new IOException(Messages.getString("KeyDialog.message"));
    }
  }

  @Override
  public boolean hasTransportKeysWithCertificates(Bank bank) {
    DatabaseToken token = getDatabaseTokenForBank(bank.getBankUser());
    // True only with transport keys and their certificates.
    return token.hasTransportKeys() && token.hasTransportCertificates();
  }

  @Override
  public boolean hasTransportKeysWithoutCertificates(Bank bank) {
    DatabaseToken token = getDatabaseTokenForBank(bank.getBankUser());
    // True when transport keys exist but have no certificates.
    return token.hasTransportKeys() && !token.hasTransportCertificates();
  }

  @Override
  public boolean hasSignatureKeyCertificate(Bank bank) {
    return getDatabaseTokenForBank(bank.getBankUser()).hasSignatureCertificates();
  }
  
  protected DatabaseToken getDatabaseTokenForBank(BankUser bankUser) {
    // Returns the cached token or loads one with the login password and caches it. Load errors
    // become RuntimeException, which callers such as authenticate do not catch.
    DatabaseToken token = databaseTokens.get(bankUser.getBank().getBankId());
    if (token == null) {
      try {
        token = DatabaseToken.getInstance(bankUser, loginPassword);
      } catch (GeneralSecurityException|IOException e) {
        throw new RuntimeException(e);
      }
      databaseTokens.put(bankUser.getBank().getBankId(), token);
    }
    return token;
  }
  
  public void doDatabaseMigration(BankUser bankUser) throws GeneralSecurityException, IOException {
    // The login password is supplied as the callback's answer, so no prompt is shown.
    DatabaseToken.migrateTransportKeys(bankUser, new SimplePasswordCallback(loginPassword));
  }
}
