/*
 * Exports selected payment recipients to a CSV file. The action listens to the table selection and
 * enables itself only when every selected recipient has the same payment type and that type
 * supports recipient import. When run, it asks for a target file, confirms overwriting, and
 * schedules a background job that writes every recipient through one handler found for the first
 * of them. The selected list is filled by selectionChanged and read later by the job; the mandate
 * flag only switches the message texts.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.api.PaymentImportUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.actions.ActionFactory;

public class RecipientExportOverviewAction extends Action implements ISelectionChangedListener {

	/**
	 * The same list object is cleared and refilled on each selection and read by the export job
	 * when it runs.
	 */
	private final List<PaymentRecipient> recipientVos;
	private IWorkbenchPartSite site;
	private boolean isMandateExport;

	/**
	 * Constructor for recipient export
	 */
	public RecipientExportOverviewAction(IWorkbenchPartSite site,
			ExtendedTableViewer showViewer) {
		this(site, showViewer, false);
	}

	/**
	 * Generic constructor
	 * 
	 * @param isMandate
	 *            true if it is a mandate export
	 */
	public RecipientExportOverviewAction(IWorkbenchPartSite site,
			ExtendedTableViewer showViewer, boolean isMandate) {
		super();
		this.setText(Messages.getString("RecipientsView.export"));
		showViewer.addSelectionChangedListener(this);
		this.site = site;
		this.setImageDescriptor(ActionFactory.EXPORT.create(
				site.getWorkbenchWindow()).getImageDescriptor());
		// Stays disabled until a selection enables it.
		this.setEnabled(false);
		isMandateExport = isMandate;

		// Init recipients
		recipientVos = new ArrayList<PaymentRecipient>();
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// Cleared and disabled first, so every early return below leaves the action disabled.
		recipientVos.clear();
		setEnabled(false);

		String currentRecipientType = null;
		// Iterate through selection to collect recipients
		final Iterator<?> iterator = (((IStructuredSelection) event
				.getSelection()).iterator());
		// Selected elements that are not recipients are skipped.
		while (iterator.hasNext()) {
			final Object element = iterator.next();
			if (element instanceof PaymentRecipient) {
				final PaymentRecipient recipientVo = (PaymentRecipient) element;
				final String recipientType = recipientVo.getPaymentType().name();
				if (currentRecipientType != null) {
					if (!currentRecipientType.equals(recipientType)) {
						// On mixed payment types the list keeps the recipients collected so far,
						// but the action stays disabled.
						return;
					}
				} else {
					currentRecipientType = recipientType;
				}
				recipientVos.add(recipientVo);
			}
		}
		// For two recipients of one type, the action is enabled only if that type supports
		// recipient import; a type name valueOf cannot resolve is logged and leaves it disabled.
		if (currentRecipientType != null && recipientVos.size() > 0) {
			try {
				setEnabled(PaymentImportUtil.supportsRecipientImport(
						PaymentType.valueOf(currentRecipientType), true));
			} catch (Exception ex) {
				Activator.getDefault().getLog()
						.log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0,
								"No import possible for invalid recipient format "
										+ currentRecipientType, ex));
			}
		}
	}

	@Override
	public void runWithEvent(Event e) {
		final String tmpFileString;
		final String onTask;
		final String onProcess;

		/*
		 * Texts
		 */
		if (isMandateExport) {
			tmpFileString = Messages
					.getString("RecipientsView.ExportAction.mandateTempFilePrefix");
			onTask = Messages.getString("RecipientsView.ExportAction.mandateJob");
			onProcess = Messages
					.getString("RecipientsView.ExportAction.mandateRunning");
		} else {
			tmpFileString = Messages
					.getString("RecipientsView.ExportAction.tempFilePrefix");
			onTask = Messages.getString("RecipientsView.ExportAction.job");
			onProcess = Messages
					.getString("RecipientsView.ExportAction.running");
		}

		final FileDialog selDlg = new FileDialog(e.display.getActiveShell(),
				SWT.SAVE);
		selDlg.setFileName(tmpFileString + ".csv");
		final String filepath = selDlg.open();
		// A null path means the dialog was cancelled, so nothing is exported.
		if (filepath == null)
			return;

		// Ask before overwriting an existing target file
		final File targetFile = new File(filepath);
		if (targetFile.exists()) {
			// The empty statement lets a confirmed overwrite go on; declining returns without
			// exporting.
			if (MessageDialog.openQuestion(
					site.getShell(),
					BankingApiMessages
							.getString("GeneralMessages.fileAlreadyExists.overwrite"),
					BankingApiMessages
							.getString("GeneralMessages.selFileOverwriteQuestion")))
				;
			else
				return;
		}

		// Run job
		final Job job = new Job(onTask) {

			@Override
			protected IStatus run(IProgressMonitor monitor) {
				// One work unit per recipient, matched by monitor.worked(1) after each row.
				monitor.beginTask(onProcess, recipientVos.size());
				AbstractRecipient recipientHandler;
				PrintWriter writer = null;
				try {
					String newLine = System.getProperty("line.separator");
					// Written in the encoding named by the file.encoding property, with the
					// platform line separator.
					writer = new PrintWriter(targetFile, System
							.getProperty("file.encoding"));
					boolean isFirstEntry = true;
					// The handler found for the first recipient is reused for all of them, relying
					// on selectionChanged having required a single payment type;
					// setPaymentRecipient swaps in each record.
					recipientHandler = RecipientContentProvider
							.findRecipientHandlerForVO(recipientVos.get(0));
					for (PaymentRecipient recipientVo : recipientVos) {
						recipientHandler.setPaymentRecipient(recipientVo);
						// Semicolon-separated; isFirstEntry is true only on the first call.
						recipientHandler.csvExport(writer, ';', isFirstEntry,
								newLine);
						isFirstEntry = false;
						monitor.worked(1);
					}
					// A final line separator follows the last recipient.
					writer.write(newLine);
				} catch (IOException ex) {
					// A write failure is only logged; the job still returns OK.
					Activator
							.getDefault()
							.getLog()
							.log(new Status(
									Status.ERROR,
									"de.garvovio.banking.payments",
									0,
									"Failed to export recipients to CSV file!",
									ex));
				} finally {
					// Closed whether the export finished or failed.
					if (writer != null)
						writer.close();
				}
				monitor.done();
				return Status.OK_STATUS;
			}
		};
		// Marks the job as user-initiated so the workbench shows its progress to the user.
		job.setUser(true);
		job.schedule();

	}
}
