/*
 * Provides the action that exports the selected payment templates to a zip file. The constructor
 * registers it as a selection listener on the table viewer and starts it disabled.
 * selectionChanged keeps the latest selection, enables the action when that selection is
 * non-empty, and switches between singular and plural labels. run keeps only the PaymentTemplate
 * elements and asks for a target path. It confirms an overwrite, then writes the file in a
 * background Job whose failures become ERROR statuses.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.payments.api.PaymentTemplateFileExport;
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

public final class PaymentTemplateExportAction extends Action implements ISelectionChangedListener {

	private final IWorkbenchWindow window;
	/**
	 * Null until the viewer fires its first selection event, which run guards against.
	 */
	private IStructuredSelection selection;

	/**
	 * Creates a new PaymentTemplateExportAction
	 * @param window
	 */
	public PaymentTemplateExportAction(IWorkbenchWindow window, TableViewer viewer) {
		super(
				Messages.getString("PaymentTemplatesView.exportPayments"), 
				ActionFactory.EXPORT.create(window).getImageDescriptor());
		setToolTipText(Messages.getString("PaymentTemplatesView.exportPayments.toolTip"));
		this.window = window;
		
		viewer.addSelectionChangedListener(this);
		// Disabled until a non-empty selection arrives through selectionChanged.
		setEnabled(false);
	}

	@Override
	public void run() {
		if (selection == null || selection.isEmpty())
			return;
		
		final List<PaymentTemplate> selectedPayments = new ArrayList<PaymentTemplate>();
		// Elements of other types are skipped silently; the warning appears only when none remain.
		for (Object o : selection) {
			if (o instanceof PaymentTemplate)
				selectedPayments.add((PaymentTemplate)o);
		}
		
		if (selectedPayments.size() == 0) {
			MessageDialog.openWarning(
					window.getShell(), 
					Messages.getString("PaymentTemplatesView.exportPayments.error"), 
					Messages.getString("PeriodicPaymentsView.exportPayments.errorNoPaymentsSelected"));
			return;
		}
		
		FileDialog fd = new FileDialog(window.getShell(), SWT.SAVE);
		fd.setFilterExtensions(new String[] { "*.zip", "*" });
		// Suggests a default name with a two-digit year, month and day stamp.
		fd.setFileName("Bl_PaymentTemplates_" + new SimpleDateFormat("yyMMdd").format(new Date()) + ".zip");
		// open returns null when the user cancels the dialog, which ends the export.
		String path = fd.open();
		if (path == null)
			return;
		
		final File exportFile = new File(path);
		// Only an existing regular file triggers the overwrite question; declining it stops the
		// export.
		if (exportFile.isFile()) {
			if (!MessageDialog.openQuestion(
					window.getShell(), 
			        BankingApiMessages.getString("GeneralMessages.fileAlreadyExists.overwrite"), 
			        MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileOverwriteQuestion"), exportFile.getName())))
				return;
		}
		
		// The export runs on a Job, off the UI thread; the list and file are final so the
		// anonymous Job can capture them.
		new Job(Messages.getString("PaymentTemplatesView.exportPayments")) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					PaymentTemplateFileExport export = new PaymentTemplateFileExport();
					export.exportPayments(selectedPayments, exportFile, true);
				} catch (IOException e) {
					// Both exception types produce the same ERROR status for this plug-in id,
					// carrying the cause.
					return new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to export payment templates!", e);
				} catch (GeneralSecurityException e) {
					return new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to export payment templates!", e);
				}
				return Status.OK_STATUS;
			}
		}.schedule();
	}

	public void selectionChanged(SelectionChangedEvent e) {
		selection = (IStructuredSelection)e.getSelection();
		setEnabled(!selection.isEmpty());
		
		// Exactly one selected element uses the singular label; every other size, including zero,
		// uses the plural one.
		if (selection.size() == 1) {
			setText(Messages.getString("PaymentTemplatesView.exportPayment"));
		} else {
			setText(Messages.getString("PaymentTemplatesView.exportPayments"));
		}
	}
}
