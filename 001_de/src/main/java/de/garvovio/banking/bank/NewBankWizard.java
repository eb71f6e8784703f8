/*
 * Collects the settings for a new bank connection on a country-specific page, then either hands an
 * existing but uninitialized matching connection to NewInitializationWizard or initializes a new
 * one. performFinish validates the key directory, checks for existing matches, then runs the
 * initialization on a background thread via PasswordRunnable. The runnable reports back through
 * the errorMessage, iniLetter and hasCancelledPasswordDialog fields, which decide the closing
 * dialog and whether the wizard closes. createPageControls fixes the offered key versions and
 * lengths to what the current security medium allows.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AdminLogger;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.wizard.SetupThread;
import de.garvovio.bcs.core.OrderNumber;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.EbicsReturnCode;
import de.garvovio.ebics.InvalidUserException;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.zkasecurity.PasswordCanceledException;

import java.io.File;
import java.io.IOException;
import java.security.interfaces.RSAPublicKey;
import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard for adding and initializing a new bank.
 */
public class NewBankWizard extends Wizard implements INewWizard {

  public static final String GERMANY = "GERMANY";
  public static final String FRANCE  = "FRANCE";

  /** Error message to show on this page. */
  private String errorMessage;
  /**
   * Set when the user cancels the password prompt; performFinish then returns true, closing the
   * wizard without an error.
   */
  private boolean hasCancelledPasswordDialog;
  /**
   * Letter produced by a successful initialization; null when there is none, for example after the
   * smartcard fallback.
   */
  private IFileStore iniLetter;

  private BaseBankPage bankPage;

  /** Page shown to local users, who are not permitted to add banks */
  private static WizardPage EMPTY_PAGE = new WizardPage("EMPTY") {
    @Override
    public void createControl(Composite parent) {
      this.setTitle(Messages.getString("NewBankWizard.noPermission.title"));
      this.setMessage(Messages.getString("NewBankWizard.noPermission.description"));
      setControl(parent);
      // actually, we disable the wizard dialog ui
      setPageComplete(false);     
    }
  };

  public NewBankWizard() {
    this((Util.isFrenchClient()) ? FRANCE : GERMANY);
  }

  public NewBankWizard(final String country) {    
    // For local users bankPage stays null and only the empty page is added.
    if (Util.isLocalUser()) {
      addPage(EMPTY_PAGE);
    } else {
      bankPage = createPage(country, true);
      addPage(bankPage);
      setNeedsProgressMonitor(true);
    }
    hasCancelledPasswordDialog = false;

  }

  /**
   * This method provides access to the bank page in the preferences
   */
  public static BaseBankPage getPreferencesPage(final boolean preferences) {
    if (Util.isFrenchClient()) {
      return createPage(FRANCE, preferences);
    }
    else {
      return createPage(GERMANY, preferences);
    }
  }

  /**
   * Country matching ignores case; any value other than GERMANY or FRANCE yields null.
   */
  private static BaseBankPage createPage(String country, final boolean preferences) {
    if (GERMANY.equalsIgnoreCase(country)) {
      return new GermanBankPage(preferences);  
    }
    else if (FRANCE.equalsIgnoreCase(country)) {
      return new FrenchBankPage(preferences);
    }
    else {
      return null;
    }
  }

  /**
   * Returns the first settings whose user record for the current user is missing, NOT_USED or
   * USED_NO_INI; it returns null if every match is fully set up or the list is empty.
   */
  private BankSettings findUnInitializedBank(final List<BankSettings> banks) {
    for (final BankSettings bankSettings : banks) {
      final BankUser user = BankUser.findBankUser(bankSettings, Util.getCurrentUser());
      if (user == null || BankUser.UserState.NOT_USED.equals(user.getState()) || BankUser.UserState.USED_NO_INI.equals(user.getState())) {
        return bankSettings;
      }
    }
    return null;
  }

   @Override
  public boolean performFinish() {
      try {
        bankPage.saveData();
        final Boolean createCertsWithoutExpirationDate = bankPage.getCreateCertsWithoutExpirationDate();

        // Create dir. If dir cannot be written to, fail
        final File file = Application.KEY_DIR.toLocalFile(EFS.NONE, null);
        // The mkdirs result is ignored; exists() below decides whether the directory is usable.
        file.mkdirs();

        if (!file.exists()) {
          errorMessage = MessageFormat.format(Messages.getString("SetupThread.error.createDir"), file.getAbsolutePath());
          bankPage.setErrorMessage(errorMessage);
          return false;
        }
        try {
          // Writing and deleting a temporary file is the actual writability test, since an
          // existing directory may still reject new keybags.
          File.createTempFile("keybag-test", ".keybag", file).delete();
        } catch (final IOException e) {
          errorMessage = MessageFormat.format(Messages.getString("SetupThread.error.writeDir"), file.getAbsolutePath());
          bankPage.setErrorMessage(errorMessage);
          return false;
        }

        final BankSettings bankSettings = bankPage.getBankSettings();
        final List<BankSettings> allMatchingBanks = BankSettings.findByCustomer(bankSettings.getUrl(), bankSettings.getHostId(), bankSettings.getCustomerId(), bankSettings.getTenant());
        // If matches exist but all are initialized, no question is asked and a new bank is created
        // below.
        if (!allMatchingBanks.isEmpty()) {
          final BankSettings reuseMe = findUnInitializedBank(allMatchingBanks);
          if (reuseMe != null) {
            final MessageDialog dialog = new MessageDialog(
              getShell(),
              Messages.getString("NewBankWizard.exists.title"),
              null,
              Messages.getString("NewBankWizard.exists.message"),
              MessageDialog.CONFIRM,
              new String[]{IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL}, 0
            );
            if (dialog.open() == MessageDialog.OK) {

              Bank bank = findOrCreateBank(reuseMe);

              // Deferred to a later UI event so the follow-up wizard opens once this one has
              // returned true; it does not block.
              Display.getCurrent().asyncExec(new Runnable() {
                @Override
                public void run() {
                  NewInitializationWizard wizard = new NewInitializationWizard(bank);
                  final WizardDialog wizardDialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
                  wizardDialog.setBlockOnOpen(false);
                  wizardDialog.open();
                }
              });             
              return true;
            } else {
              return false;
            }
          }          
        }

        // Forked and cancelable; cancellation is only checked before each step, so an order that
        // has started runs to completion.
        getContainer().run(true, true, new PasswordRunnable() {
          @Override
          public void runAuthenticated() throws InterruptedException {
            monitor.beginTask(Messages.getString("NewBankWizard.task.ini"), 2);

            monitor.subTask(Messages.getString("NewBankWizard.task.ssl"));
            if (monitor.isCanceled())
              return;

            monitor.worked(1);
            final SecurityMedium securityMedium = Application.SECURITY_MEDIUM;
            // PKCS11Token is excluded although it is a SoftwareToken; only plain software tokens
            // need the key-directory password check.
            if (securityMedium instanceof SoftwareToken && !(securityMedium instanceof PKCS11Token)) {
              try {
                ((SoftwareToken)securityMedium).checkKeyDir(this);
              }
              catch (final PasswordCanceledException e) {
                errorMessage = null;
                hasCancelledPasswordDialog = true;
                return;
              } catch (final RuntimeException ex) {
                errorMessage = ex.getMessage();
                throw ex;
              }
            }

            monitor.subTask(Messages.getString("NewBankWizard.task.ini"));

            boolean repeatOrder;
            do {
              repeatOrder = false;
              try {
                if (monitor.isCanceled())
                  return;
                final Bank bank = Bank.initialize(bankPage.getBankSettings(), bankPage.getBankUser(), Application.SECURITY_MEDIUM, createCertsWithoutExpirationDate);
                // A null bank is treated as a cancelled password entry, with a message and no
                // letter.
                if (bank != null) {
                  new AdminLogger(Activator.getBLLogger()).logBankCreated(Application.CURRENT_USER, bank.getBankSettings());
                  iniLetter = bank.getIniLetter();
                } else {
                  errorMessage = Messages.getString("SetupWizard.password.cancelled");
                  iniLetter = null;
                }
              } catch (final InvalidUserException e) {
                // Only smartcard users get the fallback: the bank is kept as a temporary bank
                // after fetching the bank keys with HPB, and no letter is printed.
                if (!Application.SECURITY_MEDIUM.isSmartcard()) {
                  setErrorMessage(e);
                  return;
                }
                try {
                  Bank bank = Bank.getTemporaryBank(bankPage.getBankSettings(), bankPage.getBankUser(), Application.SECURITY_MEDIUM);

                  bank.updateHPB();

                  Bank.addTemporaryBank(bank);
                  iniLetter = null;
                  errorMessage = null;
                } catch (final Exception e2) {
                  setErrorMessage(e);
                  return;
                }

              } catch (EbicsException e) {
                // Example: if the stored order number is taken, OrderNumber.next() suggests the
                // following one; the user may accept or edit it, and the loop retries
                // initialization with that value.
                if (e.getErrorCode().equals(EbicsReturnCode.ORDERID_ALREADY_EXISTS)) {
                  // If the orderid already exists, we ask the user whether to use the nextOrderId calculation or to leave the order id it is

                  final String currentOrderNumber = bankPage.getBankUser().getOrderNumber();
                  final OrderNumber nextOrderNumber = new OrderNumber(currentOrderNumber).next();

                  final SetupThread.AskOrderNumber askOrderNumber = new SetupThread.AskOrderNumber(nextOrderNumber.toString());
                  // syncExec is needed because this code runs off the UI thread and must wait for
                  // the user's answer.
                  Display.getDefault().syncExec(askOrderNumber);

                  // A null answer becomes a RuntimeException, which run reports as an
                  // InvocationTargetException; the outer catch logs it via setErrorMessage because
                  // errorMessage is still null.
                  if (askOrderNumber.getOrderNumber() == null)
                    throw new RuntimeException(e);

                  final String newOrderNumber = askOrderNumber.getOrderNumber();
                  bankPage.getBankUser().setOrderNumber(newOrderNumber);
                  repeatOrder = true;
                } else {
                  // Other EBICS errors do not return; the loop ends with repeatOrder false, and
                  // performFinish then shows errorMessage on the page.
                  setErrorMessage(e);
                }
              } catch (final Exception e) {
                setErrorMessage(e);
                return;
              }

            } while (repeatOrder);

            monitor.worked(1);
            monitor.done();
          }
        });
        if (hasCancelledPasswordDialog) {
          return true;
        }
        // After a successful initialization the letter is printed; if printing fails, its location
        // is shown so the user can open it themselves.
        if (iniLetter != null) {
          boolean printed = Util.printPDF(iniLetter.toLocalFile(EFS.NONE, null).getAbsolutePath());
          if (!printed) {
            MessageDialog.openInformation(getShell(), Messages.getString("SetupWizard.finished.title"), MessageFormat.format(Messages.getString("SetupWizard.finished.message"), iniLetter.toURI().toString()));
          }
          else {
            MessageDialog.openInformation(getShell(), Messages.getString("SetupWizard.finished.title"), Messages.getString("SetupWizard.finished.message2"));
          }
          return true;
        } else if (errorMessage == null) {
          MessageDialog.openInformation(getShell(), Messages.getString("SetupWizard.finished.title"), Messages.getString("SetupWizard.finished.message3"));
          return true;
        }
      } catch (final Exception e) {
        // A message already set by the runnable takes priority over the wrapping exception.
        if (errorMessage == null)
          setErrorMessage(e);
      } finally {
        // The signature password of a plain software token is cleared on every exit from
        // performFinish, including the early returns.
        final SecurityMedium medium = Application.SECURITY_MEDIUM;
        if (medium instanceof SoftwareToken && !(medium instanceof PKCS11Token)) {
          ((SoftwareToken)medium).setSignaturePassword(null);
        }
      }
      bankPage.setErrorMessage(errorMessage);

      return false;
  }
   
  private Bank findOrCreateBank(BankSettings reuseMe) {
    // Prefers a bank already loaded; otherwise a temporary one is built without a bank user.
    Bank bank = Bank.getBank(reuseMe);
    if (bank == null)
      bank = Bank.getTemporaryBank(reuseMe, null, Application.SECURITY_MEDIUM);
    return bank;
  }

  private void setErrorMessage(final Exception ex) {
    Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "Exception", ex));
    // Display nice error messages directly if possible, else a generic message
    errorMessage = BankingApiMessages.getErrorMessage(ex);
    if (errorMessage == null)
      errorMessage = MessageFormat.format(Messages.getString("SetupThread.error.unknown"), "null");
  }

  @Override
  public void init(IWorkbench workbench, IStructuredSelection selection) {
  }

  @Override
  public void createPageControls(Composite pageContainer) {
    // The pages must exist before setFixedKeys or unsetFixedKeys is called on bankPage.
    super.createPageControls(pageContainer);
    setWindowTitle(Messages.getString("NewBankWizard.title"));
    if (bankPage != null) {
      if (Application.SECURITY_MEDIUM.isSmartcard()) {
        SmartcardToken sct = (SmartcardToken) Application.SECURITY_MEDIUM;
        final SignatureVersion signatureVersion = sct.getSignatureVersion();

        // Determine key length for each key
        final RSAPublicKey signatureKey = sct.getSigPubKey(null);
        // The bit length of each card key's modulus is used as that key's length; a 2048-bit
        // modulus fixes 2048 on the page.
        final int signatureKeyLength = signatureKey.getModulus().bitLength();
        final RSAPublicKey authenticationKey = sct.getAuthPubKey(null);
        final int authenticationKeyLength = authenticationKey.getModulus().bitLength();
        final RSAPublicKey encryptionKey = sct.getEncrPubKey(null);
        final int encryptionKeyLength = encryptionKey.getModulus().bitLength();

        // all keys are fixed and have to have the key length on the smartcard
        bankPage.setFixedKeys(signatureVersion, signatureKeyLength, authenticationKeyLength, encryptionKeyLength);
      }
      else if (Application.SECURITY_MEDIUM.isPKCS11()) {
        // A005 with RSA 2048 keys
        bankPage.setFixedKeys(SignatureVersion.VERSION_A005, 2048, 2048, 2048);
      }
      else {
        // Software tokens get no fixed keys, so the page lets the user choose the version and
        // lengths.
        bankPage.unsetFixedKeys();
      }
    }
  }
}
