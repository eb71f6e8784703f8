/*
 * Changes a bank connection's EBICS protocol version through a JFace wizard. The constructor uses
 * the token and bank user to decide whether new keys are needed. It then adds either a
 * ChangeSignatureVersionPage or a ChangeProtocolVersionPage as the only page. On finish,
 * performFinish moves the connection forward in steps, using the hash values from the page for the
 * H002-to-H003 case, and then changes either the version together with the keys or the version
 * alone. Long steps run through the wizard container with a progress monitor, failures are logged
 * and shown on the page, and a successful change goes into the admin log with the old version.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AdminLogger;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Ebics30Migrator;
import de.garvovio.banking.api.KeyUtil;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.RSAPublicKey;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.util.BLLogger;

import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;

/**
 * shows the wizard for changing of protocol version as well as changing of signature keys
 * (in case new keys are required for the target version)
 */
public class ChangeProtocolVersionWizard extends Wizard
{
  private final Bank bank;
  private final EbicsVersion targetProtocolVersion;
  private final ChangeProtocolVersionPage changeProtocolVersionPage;
  private final BLLogger logger;
  private final AdminLogger adminLogger;
  /**
   * Decides which page exists: exactly one of changeProtocolVersionPage and changeKeysPage is
   * non-null.
   */
  private final boolean newKeysRequired;

  private final ChangeSignatureVersionPage changeKeysPage;

  private String errorMessage;
  private SoftwareToken token;
  /**
   * Set inside the updateToH003 runnable when saving fails, so the outer catch can tell a save
   * failure from other failures of run.
   */
  private Exception exception;
  
  /**
   * creates the wizard
   * @param bank the bank
   * @param targetProtocolVersion the target protocol version
   * @param token the user's token. May be null, then no new keys are created.
   */
  public ChangeProtocolVersionWizard(Bank bank, EbicsVersion targetProtocolVersion, SoftwareToken token)
  {
    setWindowTitle(Messages.getString("ChangeProtocolVersionPage.title"));
    this.bank = bank;
    this.targetProtocolVersion = targetProtocolVersion;
    this.token = token;
    
    this.logger = Activator.getBLLogger();
    this.adminLogger = new AdminLogger(this.logger);
    
    // Without a token no keys can be generated, so the key check is skipped and only the version
    // changes.
    if (token != null)
    {
      newKeysRequired = KeyUtil.newKeysRequired(bank.getBankUser(), targetProtocolVersion);
    }
    else
    {
      newKeysRequired = false;
    }

    if (newKeysRequired)
    {
      changeProtocolVersionPage = null;
      changeKeysPage = new ChangeSignatureVersionPage(bank, targetProtocolVersion);
      addPage(changeKeysPage);
    }
    else
    {
      changeProtocolVersionPage = new ChangeProtocolVersionPage(bank, targetProtocolVersion);
      changeKeysPage = null;
      addPage(changeProtocolVersionPage);
    }
    
    // Lets the wizard dialog show progress while getContainer().run executes the runnables.
    setNeedsProgressMonitor(true);
  }

  public boolean performFinish()
  {
    boolean success = true;
    
    // Captured before any step changes the version, for the admin log entry.
    String oldVersion = bank.getProtocolVersionAsString();
    
    // Each step needs success, so a failure stops the rest, and each re-reads the bank's version.
    // Example: from H002 to H003, updateToH003 moves the bank to H003, the H004 step is skipped,
    // and the last step sets H003.
    if (success && bank.getProtocolVersion().compare(EbicsVersion.VERSION_H002) <= 0 &&  targetProtocolVersion.compare(EbicsVersion.VERSION_H003) == 0)
    {
      success = updateToH003();
    }

    if (success && bank.getProtocolVersion().compare(EbicsVersion.VERSION_H003) <= 0 &&  targetProtocolVersion.compare(EbicsVersion.VERSION_H004) == 0)
    {
      success = updateProtocolVersion(targetProtocolVersion);
    }
    
    if (success)
    {
      if (newKeysRequired)
      {
        success = updateProtocolVersionAndKeys(targetProtocolVersion);
      }
      else
      {
        success = updateProtocolVersion(targetProtocolVersion);
      }
    }
    
    if (success)
    {
      adminLogger.logEbicsVersionChanged(Util.getCurrentUser(), bank.getBankSettings(), oldVersion);
    }
    
    return success;
  }
  
  private boolean updateToH003()
  {
    try
    {
      // fork true runs the runnable on another thread; the RuntimeException thrown below comes
      // back wrapped by run and lands in the catch.
      getContainer().run(true, true, new IRunnableWithProgress() {
        @Override
        public void run(IProgressMonitor monitor)
        {
          monitor.beginTask(Messages.getString("ChangeProtocolVersionPage.title"), 10);
          
          monitor.worked(2);

          // The hash values are stored as they stand on the page at finish time, before the
          // version switch.
          bank.setE002Digest(changeProtocolVersionPage.getEncHash());
          bank.setX002Digest(changeProtocolVersionPage.getAuthHash());

          try
          {
            bank.setProtocolVersion(EbicsVersion.VERSION_H003);
            bank.save();
          }
          catch (Exception e)
          {
            exception = e;
            logger.logError("Exception occured during change of EBICS protocol version", e);
            throw new RuntimeException(e);
          }

          monitor.worked(8);
          monitor.done();
        }
      });
      
      return true;
    }
    catch (Exception e)
    {
      // A dialog appears only for a recorded save failure; other failures of run return false
      // silently.
      if (exception != null)
      {
        MessageDialog.openWarning(getShell(), BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), MessageFormat.format(Messages.getString("ChangeProtocolVersionWizard.errorDescription"), exception.getMessage()));
      }
      return false;
    }
  }

  /**
   * The target version is saved first; for H005 the bank is then refreshed, and any failure
   * restores and saves the old version before returning false.
   */
  private boolean updateProtocolVersion(EbicsVersion targetProtocolVersion)
  {
    EbicsVersion oldVersion = bank.getProtocolVersion();
    bank.refreshEntities();

    // set and save the new protocol version
    bank.setProtocolVersion(targetProtocolVersion);
    bank.save();
    
    if (EbicsVersion.VERSION_H005.equals(targetProtocolVersion))
    {
      try
      {
        RefreshBankRunnableWithProgress runnable = new RefreshBankRunnableWithProgress(bank);
        getContainer().run(true, false, runnable);
        // The runnable reports its failure through getException rather than throwing, so both this
        // check and the catch below roll back.
        Throwable exception = runnable.getException();
        if (exception != null)
        {
          // restore old protocol version
          bank.setProtocolVersion(oldVersion);
          bank.save();
          
          // log and show error
          logAndShowError(exception);
          return false;
        }
      }
      catch (Exception e)
      {
        // restore old protocol version
        bank.setProtocolVersion(oldVersion);
        bank.save();
        
        // log and show error
        logAndShowError(e);
        return false;
      }

      // Migration runs only after the refresh succeeded.
      BankSettings bankSettings = bank.getBankSettings();
      
      // migrate and save bank
      new Ebics30Migrator(bankSettings, logger).migrate();
    }
    
    return true;
  }

  /**
   * Logs the failure and shows it as the error message of the protocol version page.
   */
  private void logAndShowError(Throwable e)
  {
    logger.logError("Exception occured during change of protocol version", e);
    
    // prepare error message
    String errorMessage = MessageFormat.format(Messages.getString("ChangeProtocolVersionWizard.errorDescription"), e.getLocalizedMessage());
    
    // show error message
    changeProtocolVersionPage.setErrorMessage(errorMessage);
  }
  
  /**
   * Order matters: keys are prepared, the token password is set, the version is switched and old
   * bank keys dropped, then the bank is refreshed and migrated.
   */
  private boolean updateProtocolVersionAndKeys(EbicsVersion targetProtocolVersion)
  {
    SignatureVersion targetSignatureVersion = changeKeysPage.getSignatureVersion();
    
    // Key lengths come from the keys page for the chosen signature version; the protocol version
    // passed is the one before the switch.
    SignatureVersionChangerEclipse signatureVersionChanger = new SignatureVersionChangerEclipse(
        token
      , bank.getBankUser()
      , targetSignatureVersion
      , changeKeysPage.getSignatureKeyLength(targetSignatureVersion)
      , changeKeysPage.getEncKeyLength()
      , changeKeysPage.getAuthKeyLength()
      , bank.getProtocolVersion()
      );
    
    ChangeKeysPasswordRunnable pwPrompt = null;
    
    try
    {
      // prepare the new keys
      getContainer().run(true, false, new ChangeKeysRunnableWithProgress(bank, signatureVersionChanger));
      
      // set token password
      pwPrompt = new ChangeKeysPasswordRunnable(bank, signatureVersionChanger, token);
      getContainer().run(true, true, pwPrompt);
      // A cancelled password prompt ends the change with no error message.
      if (pwPrompt.isCancelled())
      {
        return false;
      }
      
      // switch the protocol version and drop the old bank keys
      bank.setProtocolVersion(targetProtocolVersion);
      BankSettings bankSettings = bank.getBankSettings();
      RSAPublicKey oldE002Key = bankSettings.getE002Key();
      RSAPublicKey oldX002Key = bankSettings.getX002Key();
      // The keys are detached and the bank saved before the old key records are deleted, so the
      // saved settings never point to deleted records.
      bankSettings.setE002Key(null);
      bankSettings.setX002Key(null);
      bank.save();
      
      oldE002Key.delete();
      oldX002Key.delete();
      
      // refresh bank
      getContainer().run(true, false, new RefreshBankRunnableWithProgress(bank));
      
      // migrate and save bank
      new Ebics30Migrator(bankSettings, logger).migrate();
      
      return true;
    }
    catch (Exception e)
    {
      logger.logError("Exception occured during change of protocol version", e);

      // pwPrompt is null when key preparation failed; otherwise its message is preferred over the
      // generic one.
      if (null != pwPrompt)
      {
        errorMessage = pwPrompt.getErrorMessage();
      } 
      if (errorMessage == null)
      {
        errorMessage = MessageFormat.format(Messages.getString("SetupThread.error.unknown"), e.getLocalizedMessage());
      }

      // The message goes to whichever of the two pages this wizard created.
      if (errorMessage != null)
      {
        if (changeProtocolVersionPage != null)
        {
          changeProtocolVersionPage.setErrorMessage(errorMessage);
        }
        else if (changeKeysPage != null)
        {
          changeKeysPage.setErrorMessage(errorMessage);
        }
      }
      
      return false;
    }
  }
}
