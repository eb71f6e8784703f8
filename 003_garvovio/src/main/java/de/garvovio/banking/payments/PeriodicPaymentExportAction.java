/*
 * Exports the periodic payments selected in a table to a file the user chooses. As a selection
 * listener on the viewer, it tracks the current selection and adjusts enablement and label. run
 * collects the selected PeriodicPayment objects, then asks on the UI thread for a target file and,
 * if needed, for confirmation to overwrite. Only after that does it schedule a Job that hands the
 * list and file to PeriodicPaymentFileExport.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.api.PeriodicPaymentFileExport;
import de.garvovio.banking.payments.core.Messages;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

public final class PeriodicPaymentExportAction extends Action implements ISelectionChangedListener {

	/**
	 * Supplies the shell for the warning, file and overwrite question dialogs.
	 */
	private final IWorkbenchWindow window;
	private IStructuredSelection selection;

	public PeriodicPaymentExportAction(final IWorkbenchWindow window, final TableViewer viewer) {
		super(Messages.getString("PeriodicPaymentsView.exportPayments"), ActionFactory.EXPORT.create(window).getImageDescriptor());
		setToolTipText(Messages.getString("PeriodicPaymentsView.exportPayments.toolTip"));

		this.window = window;

		viewer.addSelectionChangedListener(this);
		setEnabled(false);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		if (selection == null || selection.isEmpty()) {
			return;
		}

		// Copied into a list before the Job starts, so later selection changes do not alter what
		// is exported.
		final List<PeriodicPayment> selectedPayments = new ArrayList<>();
		for (final Object obj : selection) {
			if (obj instanceof PeriodicPayment) {
				selectedPayments.add((PeriodicPayment) obj);
			}
		}

		// Reached when the selection holds only objects of other types.
		if (selectedPayments.size() == 0) {
			MessageDialog.openWarning(window.getShell(),
					Messages.getString("PeriodicPaymentsView.exportPayments.error"), //$NON-NLS-1$
					Messages.getString("PeriodicPaymentsView.exportPayments.errorNoPaymentsSelected")); //$NON-NLS-1$
			return;
		}

		final FileDialog dialog = new FileDialog(window.getShell(), SWT.SAVE);
		dialog.setFilterExtensions(new String[] {"*.zip", "*"});
		// The default name carries the current date as two-digit year, month and day, matching the
		// zip filter.
		dialog.setFileName(String.format("Bl_PeriodicPayments_%s.zip", //$NON-NLS-1$
				new SimpleDateFormat("yyMMdd").format(new Date())));
		final String fileName = dialog.open();
		// null means the user cancelled the file dialog.
		if (fileName == null) {
			return;
		}
		final File exportFile = new File(fileName);

		// Only an existing regular file triggers the overwrite question; a new path goes straight
		// to the export.
		if (exportFile.isFile()) {
			boolean userWantsToOverwrite = MessageDialog.openQuestion(window.getShell(),
					BankingApiMessages.getString("GeneralMessages.fileAlreadyExists.overwrite"), MessageFormat.format( //$NON-NLS-1$
							BankingApiMessages.getString("GeneralMessages.fileOverwriteQuestion"), exportFile.getName())); //$NON-NLS-1$

			if (!userWantsToOverwrite) {
				return;
			}
		}

		new Job(Messages.getString("PeriodicPaymentsView.exportPayments")) { //$NON-NLS-1$

			@Override
			protected IStatus run(final IProgressMonitor monitor) {
				// Both exception types become an ERROR status, which the Job framework reports in
				// place of the success status.
				try {
					final PeriodicPaymentFileExport fileExport = new PeriodicPaymentFileExport();
					fileExport.exportPayments(selectedPayments, exportFile, true);
				} catch (final IOException e) {
					return new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to export periodic payments!", e);
				} catch (final GeneralSecurityException e) {
					return new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to export periodic payments!", e);
				}
				return org.eclipse.core.runtime.Status.OK_STATUS;
			}

		}.schedule();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	@Override
	public void selectionChanged(final SelectionChangedEvent event) {
		selection = (IStructuredSelection) event.getSelection();
		setEnabled(!selection.isEmpty());

		// Exactly one element gets the singular label; any other size gets the plural.
		if (selection.size() == 1) {
			setText(Messages.getString("PeriodicPaymentsView.exportPayment"));
		} else {
			setText(Messages.getString("PeriodicPaymentsView.exportPayments"));
		}
	}
}
