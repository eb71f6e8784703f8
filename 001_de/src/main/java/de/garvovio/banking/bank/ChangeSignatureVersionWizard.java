/*
 * Wizard with a single ChangeSignatureVersionPage that changes the bank user's signature version
 * and key lengths on a keybag token. performFinish builds a changer from the page values and runs
 * the key change, the password change and, when needed, a bank refresh one after another in the
 * wizard container. For an H005 bank whose user needs new keys, it first clears the stored E002
 * and X002 keys, switches the protocol setting to H004 and creates a worker for the admin jobs.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.KeyUtil;
import de.garvovio.banking.api.SignatureVersionChanger;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.SignatureVersion;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.Wizard;

public class ChangeSignatureVersionWizard extends Wizard
{
    private Bank bank;
    private ChangeSignatureVersionPage page;
    private String errorMessage;
    private SoftwareToken token;

    /**
     * @param bank
     * @param token
     *            keybag
     */
    public ChangeSignatureVersionWizard(Bank bank, SoftwareToken token)
    {
        setWindowTitle(Messages.getString("ChangeSignatureVersionPage.title"));
        this.bank = bank;
        this.token = token;
        page = new ChangeSignatureVersionPage(bank);
        addPage(page);
        // Needed because performFinish runs its work through getContainer().run with progress
        // runnables.
        setNeedsProgressMonitor(true);
    }

    @Override
    public boolean performFinish()
    {

        SignatureVersion sigVersion = page.getSignatureVersion();
        boolean refreshBank = false;
        EbicsWorker worker = null;
        BankSettings bankSettings = bank.getBankSettings();
        EbicsVersion targetVersion = bank.getProtocolVersion();
        EbicsVersion adminTargetVersion = targetVersion;
        BankUser bankUser = bank.getBankUser();

        // The H004 switch and worker setup happen only for H005 banks where KeyUtil says new keys
        // are needed; otherwise worker stays null.
        if (EbicsVersion.VERSION_H005.equals(targetVersion)
                && KeyUtil.newKeysRequired(bankUser, targetVersion))
        {
            refreshBank = true;
            // clear certs
            bankSettings.setE002Key(null);
            bankSettings.setX002Key(null);

            // use H004 for admin jobs
            adminTargetVersion = EbicsVersion.VERSION_H004;
            // The protocol version is written into the settings before the worker is created
            // below.
            bankSettings.setProtocolVersion(adminTargetVersion.getValue());
            try
            {

                // create worker
                worker = bank.getWorkerWithoutRefresh();
            }
            catch( Exception e )
            {
                Activator.getDefault().getLog().log(
                        new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                                "Exception occured when creating the worker", e));
                // Returning false keeps the wizard open; here no error message is put on the page.
                return false;
            }
        }

        // create key changer and set new key sizes
        SignatureVersionChanger changer =
                new SignatureVersionChangerEclipse(token, bankUser, sigVersion,
                        page.getSignatureKeyLength(sigVersion), page.getEncKeyLength(), page
                                .getAuthKeyLength(), adminTargetVersion, worker);
        // Passes null when the page showed no validity combo.
        changer.setCreateCertsWithoutExpirationDate(page.createCertsWithoutExpirationDate());
        ChangeKeysPasswordRunnable passwordChanger = null;
        try
        {
            // change keys, then run the password change
            getContainer().run(true, false, new ChangeKeysRunnableWithProgress(bank, changer));
            passwordChanger = new ChangeKeysPasswordRunnable(bank, changer, token);
            getContainer().run(true, true, passwordChanger);
            if( refreshBank )
            {
                getContainer().run(true, false, new RefreshBankRunnableWithProgress(bank));
            }
            BankView.refresh();
            return true;
        }
        catch( Exception e )
        {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Exception occured during change of signature version", e));
            // Reloads the bank entities so that they reflect whatever state the failed run left
            // behind.
            bank.refreshEntities();
            // passwordChanger is non-null only if the key change completed, so its message is
            // preferred when the password step failed.
            if( passwordChanger != null )
            {
                errorMessage = passwordChanger.getErrorMessage();
            }
            if( errorMessage == null )
            {
                errorMessage =
                        MessageFormat.format(Messages.getString("SetupThread.error.unknown"), e
                                .getLocalizedMessage());
            }
        }
        if( errorMessage != null )
        {
            // The message is shown on the page, and the false return keeps the wizard open for
            // another attempt.
            page.setErrorMessage(errorMessage);
        }
        return false;
    }
}
