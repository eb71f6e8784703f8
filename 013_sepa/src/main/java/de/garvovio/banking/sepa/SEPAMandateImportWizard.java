/*
 * Import wizard for SEPA mandates from a file. If the current user may record recipients without
 * restriction, it shows a file-selection page followed by the mapping page, backed by a
 * dialog-settings section of its own. Otherwise it shows only a no-permission page that cannot be
 * completed. performFinish reads the rows, runs the mapping page's import in a forked, cancelable
 * operation, and reports the imported and ignored counts when it succeeds.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.banking.payments.core.FileImportPage;
import de.garvovio.banking.payments.core.NoCreatePermissionPage;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.statushandlers.StatusManager;

public class SEPAMandateImportWizard extends Wizard implements IImportWizard {

    private SEPAMandateImportPage mappingPage;
    /**
     * Set by the runnable in performFinish and read after the container's run returns; a run that
     * throws does not set it.
     */
    private IStatus importResult;

    /**
     * Creates a wizard for importing mandates.
     *
     */
    public SEPAMandateImportWizard()  {
        if (PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser())) {
            IDialogSettings dialogSettings = Activator.getDefault().getDialogSettings();
            // The section named for this wizard is created on first use, keeping its stored values
            // apart from those of other wizards.
            IDialogSettings section = dialogSettings.getSection("MandateImportWizard");
            if (section == null) {
                section = dialogSettings.addNewSection("MandateImportWizard");
            }
            setDialogSettings(section);
            setWindowTitle(de.garvovio.banking.payments.core.Messages.getString("MandateImportWizard.title"));

            FileImportPage fileImportPage = new FileImportPage(de.garvovio.banking.payments.core.Messages.getString("MandateImportWizard.title"), false, true);
            addPage(fileImportPage);
            // The mapping page gets the file page so it can take headers, rows and the tenant from
            // it.
            mappingPage = new SEPAMandateImportPage(fileImportPage);
            addPage(mappingPage);

            setNeedsProgressMonitor(true);
        }
        else {
            NoCreatePermissionPage page = new NoCreatePermissionPage(NoCreatePermissionPage.Type.MANDATE);
            addPage(page);
            // Marking the only page incomplete keeps Finish unavailable, so performFinish, which
            // needs mappingPage, is not reached in this case.
            page.setPageComplete(false);
        }
    }

    @Override
    public boolean performFinish() {
        final List<String[]> lines;
        try {
             // Rows are read before the operation starts; an IOException is logged and keeps the
             // wizard open.
             lines = mappingPage.getLines();
        } catch (IOException e1) {
            Status status = new Status(IStatus.ERROR, "de.garvovio.banking.sepa", "IOException", e1);
            StatusManager.getManager().handle(status, StatusManager.LOG);
            return false;
        }
        try {
            // Both fork and cancelable are true, so the import runs off the UI thread and the user
            // can cancel, which the page sees through monitor.isCanceled.
            getContainer().run(true, true, new IRunnableWithProgress() {

                @Override
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    importResult = mappingPage.doImport(monitor, lines);
                }
            });
        } catch (InterruptedException e) {
            Status status = new Status(IStatus.ERROR, "de.garvovio.banking.sepa", "InterruptedException", e);
            StatusManager.getManager().handle(status, StatusManager.LOG);
            return false;
        } catch (InvocationTargetException e) {
            // The exception wrapped in InvocationTargetException is logged and shown as the
            // current page's error, and the wizard stays open.
            Status status = new Status(IStatus.ERROR, "de.garvovio.banking.sepa", "InvocationTargetException", e.getTargetException());
            StatusManager.getManager().handle(status, StatusManager.LOG);
            ((WizardPage)getContainer().getCurrentPage()).setErrorMessage(e.getTargetException().toString());
            return false;
        }

        // A cancelled import yields CANCEL_STATUS, which is not OK, so finish returns false and no
        // summary appears.
        if (importResult != null && importResult.isOK()) {
            // The imported and ignored counts are passed as the first and second arguments of the
            // summary message.
            MessageDialog.openInformation(getShell(), de.garvovio.banking.payments.core.Messages.getString("RecipientImportWizard.finished.title"), MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("RecipientImportWizard.finished.message"), mappingPage.getCountImported(), mappingPage.getCountIgnored()));
            return true;
        }
        return false;
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        // nothing to do
    }
}
