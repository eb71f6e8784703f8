/*
 * An Eclipse import wizard for payment recipients whose pages depend on the current user's
 * permissions. Without payment recording it shows a no-permission page. With unrestricted
 * recipient recording it shows the file page followed by the column-mapping page. Otherwise it
 * shows a no-create page. performFinish reads the mapped lines and runs mappingPage.doImport as a
 * forked, cancelable container operation, then reports the imported and ignored counts.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.payments.core.FileImportPage;
import de.garvovio.banking.payments.core.Messages;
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

public class RecipientImportWizard extends Wizard implements IImportWizard {
	private RecipientImportPage mappingPage;
	private IStatus importResult;

	public RecipientImportWizard() {
		String defaultTitle = BankingApiMessages.getString("GeneralMessages.importRecipients", new Object[0]);

		if (PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser()) == false) {
			// do not allow to make changes
			setWindowTitle(defaultTitle);
			addPage(new NoPermissionPage(defaultTitle));
		} else if (de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()) == true) {
			IDialogSettings workbenchSettings = Activator.getDefault().getDialogSettings();
			// The settings live in their own section, created on first use; RecipientImportPage
			// passes getDialogSettings to the format composites it creates.
			IDialogSettings section = workbenchSettings.getSection("RecipientImportWizard"); //$NON-NLS-1$
			if (section == null) {
				section = workbenchSettings.addNewSection("RecipientImportWizard"); //$NON-NLS-1$
			}
			setDialogSettings(section);
			setWindowTitle(defaultTitle);
			FileImportPage filePage = new FileImportPage(BankingApiMessages.getString("GeneralMessages.importRecipients", new Object[0]), true, true);
			addPage(filePage);
			mappingPage = new RecipientImportPage(filePage);
			addPage(mappingPage);
			setNeedsProgressMonitor(true);
		} else {
			// do not allow to create new recipients
			NoCreatePermissionPage page = new NoCreatePermissionPage(NoCreatePermissionPage.Type.RECIPIENT);
			addPage(page);
			// Marking the only page incomplete keeps Finish disabled, so no import can start.
			page.setPageComplete(false);
		}
	}

	@Override
	public boolean performFinish() {
		try {
			// Lines are read before the operation starts, so an IOException is handled below
			// rather than inside the runnable.
			final List<String[]> lines = mappingPage.getLines();
			// The first argument forks the work off the UI thread, and the second makes it
			// cancelable; doImport checks the monitor's cancel flag before each line.
			getContainer().run(true, true, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					// The result goes into a field because the runnable's run method cannot return
					// a value.
					importResult = mappingPage.doImport(monitor, lines);
				}
			});
		} catch (InterruptedException e) {
			Status errorStatus = new Status(IStatus.ERROR, "de.garvovio.banking.payments", "InterruptedException", e); //$NON-NLS-1$
			StatusManager.getManager().handle(errorStatus, StatusManager.LOG);
			return false;
		} catch (IOException e) {
			Status errorStatus = new Status(IStatus.ERROR, "de.garvovio.banking.payments", "IOException", e); //$NON-NLS-1$
			StatusManager.getManager().handle(errorStatus, StatusManager.LOG);
			return false;
		} catch (InvocationTargetException e) {
			// The wrapped cause is logged and also shown as the error message of the page
			// currently displayed.
			Status errorStatus = new Status(IStatus.ERROR, "de.garvovio.banking.payments", "InvocationTargetException", e.getTargetException()); //$NON-NLS-1$
			StatusManager.getManager().handle(errorStatus, StatusManager.LOG);
			((WizardPage) getContainer().getCurrentPage()).setErrorMessage(e.getTargetException().toString());
			return false;
		}

		// A canceled import returns CANCEL_STATUS, which is not OK, so performFinish returns false
		// and the wizard stays open without a summary.
		if (importResult != null && importResult.isOK()) {
			MessageDialog.openInformation(getShell(), Messages.getString("RecipientImportWizard.finished.title"), //$NON-NLS-1$
					MessageFormat.format(Messages.getString("RecipientImportWizard.finished.message"), //$NON-NLS-1$
							mappingPage.getCountImported(), mappingPage.getCountIgnored()));

			return true;
		}

		return false;
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	/**
	 * Switches the mapping page to the composite for the newly chosen format; mappingPage is set
	 * only for a user with unrestricted recording.
	 */
	public void formatHasChanged(String format) {
		mappingPage.setFormatComposite(format);
	}
}
