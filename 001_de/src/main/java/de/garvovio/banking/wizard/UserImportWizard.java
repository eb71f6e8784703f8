/*
 * Single-page wizard that imports users from another workspace. On finish it first takes a
 * snapshot of the bank list. It then runs UserImportRunner in the container, forked and not
 * cancelable, with the directory and checked users from the page. Afterwards it refreshes the user
 * table viewer and rereads the banks, and each bank missing from the snapshot gets an import
 * event. A failure is logged and shown in an error dialog, and the wizard stays open.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.User;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.Wizard;

public final class UserImportWizard extends Wizard {

	private final TableViewer tableViewer;
	
	private final UserImportSelectDirPage selectDirPage;
	
	/**
	 * Snapshot of the banks from before the import, compared against the reread list in
	 * importFinished.
	 */
	private Bank[] banks;
	
	public UserImportWizard(final TableViewer tv) {
		super();
		tableViewer = tv;
		setNeedsProgressMonitor(true);

		selectDirPage = new UserImportSelectDirPage();
		addPage(selectDirPage);
		setWindowTitle(Messages.getString("UserImportWizard.title"));
	}

	@Override
	public boolean performFinish() {
		// Taken before the run so that banks the import adds can be told apart.
		banks = Bank.getBanks();
		try {
			getContainer().run(true, false, new UserImportRunner(getShell(), selectDirPage.getDirectory(), selectDirPage.getSelectedUsers()));
			importFinished();
		} catch (InvocationTargetException | InterruptedException | CoreException e) {
			Activator.getDefault().getLog().log(new Status (IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to import users!", e));
			MessageDialog.openError(getShell(), BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"),
					MessageFormat.format(Messages.getString("UserImportWizard.error.message"), e.getLocalizedMessage()));
			// Returning false keeps the wizard open after the error dialog.
			return false;
		}

		return true;
	}

	private void importFinished() {
		// If the viewer is null or disposed, the refresh, the bank reread and the import events
		// are all skipped.
		if (tableViewer != null && !tableViewer.getTable().isDisposed()) {
			tableViewer.setInput(User.getAll());
			Bank.readAllBanks(Application.SECURITY_MEDIUM);
			// banks that did not exist before the import get an import event
			for (Bank aktBank : Bank.getBanks()) {
				boolean found = false;
				for (Bank oldBank : banks) {
					// A bank counts as existing when compareTo returns 0 against any snapshot
					// entry, so each new bank is checked against the whole snapshot.
					if (aktBank.compareTo(oldBank) == 0) {
						found = true;
						break;
					}
				}
				if (!found)
					aktBank.sendImportEvent();
			}
		}
	}
}
