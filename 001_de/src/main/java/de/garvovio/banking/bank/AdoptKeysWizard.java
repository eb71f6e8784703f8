/*
 * A wizard that copies the keys of another ready bank access of the current user onto the given
 * one. The constructor offers only banks that are ready and have a different unique key.
 * performFinish runs a PasswordRunnable in the wizard container, which may check the software
 * token's key directory (possibly prompting for a password) and then calls Bank.copyKeys. Results
 * come back through the errorMessage and hasCancelledPasswordDialog fields, and the finally block
 * clears the token's signature password.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.ebics.EbicsException;
import de.garvovio.zkasecurity.PasswordCanceledException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;

/**
 * Kopiert die Schlüssel von einer vorhandenen Bankverbindung zu einer andern
 */
public class AdoptKeysWizard extends Wizard {

    private Bank bank, otherBank;
    private AdoptKeysPage page;
    private String errorMessage;
    private boolean hasCancelledPasswordDialog;

    public AdoptKeysWizard(Bank bank) {
        this.bank = bank;
        setWindowTitle(Messages.getString("AdoptKeysWizard.title"));
        String thisUniqueKey = this.bank.getUniqueKey();
        List<Bank> banks = Bank.getBanksForUser();
        // When no bank list is returned, no page is added and page stays null.
        if (banks != null) {
            List<Bank> readyBanks = new ArrayList<Bank>();
            for (Bank b : banks) {
                if (b.isReady() && !thisUniqueKey.equals(b.getUniqueKey()))
                    readyBanks.add(b);
            }
            page = new AdoptKeysPage(bank, readyBanks);
            addPage(page);
        }
        hasCancelledPasswordDialog = false;
    }

    public boolean performFinish() {
        try {
            otherBank = page.getOtherBank();
            // The runnable runs forked and cancellable, and run returns only when it has finished,
            // so the fields it sets can be read right after.
            getContainer().run(true, true, new PasswordRunnable() {
                public void runAuthenticated() throws InterruptedException {
                    try {                    	
                    	SecurityMedium sm = Application.SECURITY_MEDIUM;
                        // Only software tokens other than PKCS11 tokens get the key-directory
                        // check.
                        if(sm instanceof SoftwareToken && !(sm instanceof PKCS11Token)) {
                            //Schlüsselverzeichnis prüfen, dabei kann eine Passwortabfrage erfolgen
                            try {
                                ((SoftwareToken) sm).checkKeyDir(this);
                            } catch (PasswordCanceledException e) {
                                // A cancelled password prompt is not an error: the wizard closes
                                // without the success message.
                                errorMessage = null;
                                hasCancelledPasswordDialog = true;
                                return;
                            } catch (RuntimeException e) {
                                // The message is set before the rethrow, so the generic catch
                                // below sees it is not null and keeps it.
                                errorMessage = e.getMessage();
                                throw e;
                            }
                        }
                        
                        Bank.copyKeys(otherBank, bank.getBankSettings(), bank.getBankUser());

                        errorMessage = null;
                    } catch (EbicsException e) {
                        // An EbicsException always replaces the message with one derived from the
                        // exception.
                        setErrorMessage(e);
                    } catch (Exception e) {
                        if (errorMessage == null) setErrorMessage(e);
                    }
                }
            });
            if (errorMessage == null) {
                page.setErrorMessage(null);
                if (!hasCancelledPasswordDialog) {
                    MessageDialog.openInformation(getShell(), Messages.getString("CopyBankWizard.finished.title"), Messages.getString("AdoptKeysWizard.finished.message"));
                }
                return true;
            }
        } catch (Exception e) {
            setErrorMessage(e);
        } finally {
            // The finally block runs on success, cancel and error alike, so the signature password
            // is always cleared after the copy attempt.
            SecurityMedium sm = Application.SECURITY_MEDIUM; 
        	if(sm instanceof SoftwareToken && !(sm instanceof PKCS11Token)) {
                ((SoftwareToken) sm).setSignaturePassword(null);
            }
        }
        page.setErrorMessage(errorMessage);
        return false;
    }

    /**
     * Logs the exception and derives a user message; if none can be derived, the unknown-error
     * text is filled with "null".
     */
    private void setErrorMessage(Exception e) {
    	Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Exception", e));
        errorMessage = BankingApiMessages.getErrorMessage(e);
        if(errorMessage == null) {
            errorMessage = MessageFormat.format(Messages.getString("SetupThread.error.unknown"), "null");
        }
    }


}
