/*
 * Sets up a wizard for creating a payment recipient according to the current user's permissions.
 * When payment recording is not allowed, only a no-permission page is added. When recipient
 * recording is disabled, a no-create-permission page is added and left incomplete. Otherwise the
 * subclass's pages are created. Subclasses register the recipient to store through setRecipient
 * and call saveRecipient.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.payments.Activator;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public abstract class RecipientWizard extends Wizard implements INewWizard {

    /**
     * Assigned before createPages runs in the constructor, so page creation can already read it.
     */
    protected final boolean addSavePermanentlyButton;

    /**
     * Uses the standard new-recipient window title and no save-permanently button.
     */
    protected RecipientWizard(String dialogSettingKey) {
        this(dialogSettingKey, BankingApiMessages.getString("GeneralMessages.newRecipient"));
    }

    private RecipientWizard(String dialogSettingKey, String windowTitle) {
        this(dialogSettingKey, windowTitle, false);
    }

    protected RecipientWizard(String dialogSettingKey, String windowTitle, boolean addSavePermanentlyButton) {
        super();

        this.addSavePermanentlyButton = addSavePermanentlyButton;

        if (de.garvovio.banking.api.PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser())) {
            if (de.garvovio.banking.payments.api.PreferenceUtil.disableRecipientRecording(Util.getCurrentUser())) {
                NoCreatePermissionPage noRecipientPage = getNoPermissionPage();
                addPage(noRecipientPage);
                // An incomplete page keeps Finish disabled, since a JFace wizard can finish only
                // when every page is complete.
                noRecipientPage.setPageComplete(false);
            } else {
                setWindowTitle(windowTitle);

                // Called from the constructor, so subclass fields with their own initialisers are
                // not yet assigned when it runs.
                createPages();
            }
            // Reached only when payment recording is allowed; the no-permission branch gets
            // neither dialog settings nor a window title.
            initializeDialogSettings(dialogSettingKey);
        } else {
            addPage(new de.garvovio.banking.core.NoPermissionPage(
                Messages.getString("RecipientWizard.recordingNotPossible")));
        }
    }

    /**
     * Reuses the section stored under the key and creates it on first use, so each key keeps its
     * own settings.
     */
    private void initializeDialogSettings(String dialogSettingKey) {
        IDialogSettings dialogSettings = Activator.getDefault().getDialogSettings();
        IDialogSettings recipientWizardSection = dialogSettings.getSection(dialogSettingKey);
        if (recipientWizardSection == null) {
            recipientWizardSection = dialogSettings.addNewSection(dialogSettingKey);
        }
        setDialogSettings(recipientWizardSection);
    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
    }

    protected NoCreatePermissionPage getNoPermissionPage() {
        return new NoCreatePermissionPage(NoCreatePermissionPage.Type.RECIPIENT);
    }

    protected abstract void createPages();

    private AbstractRecipient recipient;

    protected void setRecipient(AbstractRecipient recipient) {
        this.recipient = recipient;
    }

    /**
     * Does nothing when no recipient has been set.
     */
    protected void saveRecipient() {
        if (recipient != null) {
            recipient.save();
        }
    }
}
