/*
 * Imports periodic payment orders from a zip file chosen on the wizard page, turning each entry
 * into a payment through the handler registered for its payment type. The constructor adds either
 * a no-permission page or the import page, depending on whether the current user may record
 * payments. performFinish schedules a background job that runs an anonymous PeriodicPaymentImport
 * subclass: it supplies how one stream entry becomes a payment and how the resulting
 * periodic-to-payment map is stored. The job's storing step adds to totalOpenPaymentsCreated, and
 * a later UI-thread callback reads it to report results.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.api.PeriodicPaymentImport;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;
import de.garvovio.io.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard to import periodic payment orders.
 * 
 */
public final class PeriodicPaymentImportWizard extends Wizard implements IImportWizard {

	/**
	 * Stays null when the constructor added the no-permission page instead.
	 */
	private PeriodicPaymentImportPage page;
	/**
	 * Incremented by storePayments with the number of open payments that addPayments reports, and
	 * read by the success dialog once the import finishes.
	 */
	private int totalOpenPaymentsCreated = 0;
	
	/**
	 * Default Konstruktor
	 */
	public PeriodicPaymentImportWizard() {
		String pageTitle = Messages.getString("PeriodicPaymentImportPage.title");
		setWindowTitle(pageTitle);

		// This check decides which one of the two pages the wizard gets.
		if (!PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser())) {
			addPage(new NoPermissionPage(pageTitle));
		} else {
			this.page = new PeriodicPaymentImportPage();
			addPage(this.page);
			// A progress monitor is only requested for the import page, since the no-permission
			// page does no work.
			setNeedsProgressMonitor(true);
		}
	}

	/**
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	public boolean performFinish() {
		
		// The import runs in a job off the UI thread, so performFinish returns true as soon as the
		// job is scheduled, before any data is read.
		Job job = new Job(Messages.getString("PeriodicPaymentImportPage.title")) {
			protected IStatus run(IProgressMonitor monitor) {
				PeriodicPaymentImport ppi = new PeriodicPaymentImport<Payment>(Activator.getBLLogger()) {
					@Override
					protected Payment<?> loadPaymentFromStream(InputStream is, PaymentTransferType.PmtType pmtType) throws IOException {
						// Every failure in this method is logged and answered with null rather
						// than an exception.
						if (pmtType == null) {
							Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Import of periodic payment failed! (PmtType not provided)", null));
							return null;
						}
						
						// The payment type selects the handler, whose import handler then parses
						// the entry.
						PaymentHandler pmtHandler = OpenPaymentContentProvider.getPaymentHandler(pmtType);
						if (pmtHandler == null) {
							Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "No payment handler defined for handler key " + pmtType.getHandlerKey(), null));
							return null;
						}
						ImportHandler importHandler = pmtHandler.getImportHandler(getShell());
						if (importHandler == null) {
							Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "No import handler defined for handler key " + pmtType.getHandlerKey(), null));
							return null;
						}
						
						importHandler.setPmtType(pmtType);
						importHandler.setOrderType(pmtType.getHandlerKey());
						importHandler.setTransferType(pmtType.getHandlerKey());
						// If the handler offers an output stream, the entry is copied into it;
						// otherwise the handler reads the input stream itself.
						OutputStream os = importHandler.getOutputStream(null);
						if (os != null) Streams.copy(is, os, true);
						else importHandler.readFrom(is, null);

						// Each entry must yield exactly one payment, so zero or several imported
						// payments are both treated as a failure.
						if (importHandler.getImportedPayments() != 1) {
							Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Import of periodic payment failed!", null));
							return null;
						}
						return (Payment<?>) importHandler.getPayments().get(0);
					}
					
					@Override
					protected int storePayments(Map<PeriodicPayment, Payment> piPayments) {
						try {
							totalOpenPaymentsCreated += PeriodicPaymentContentProvider.addPayments(piPayments);
							// Returns the number of periodic payments in the map, not the number
							// of open payments created; -1 signals that storing failed.
							return piPayments.size();
						} catch (PaymentException e) {
							Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to store the imported periodic payment!", null));
							return -1;
						}
					}
				};
				
				final int importCount;
				try {
					importCount = ppi.importFromZipFile(page.getImportFile());
					// A negative count from the import becomes an error status, and an IOException
					// becomes an error status that carries the exception.
					if (importCount < 0) return new Status(Status.ERROR, "de.garvovio.banking.payments", 0, Messages.getString("PeriodicPaymentImportWizard.importFailed"), null);
				} catch (IOException e) {
					return new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Import of periodic payments failed!", e);
				}

				// Dialogs must be opened on the UI thread, so they are posted with asyncExec from
				// the job thread.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						MessageDialog.openInformation(PeriodicPaymentImportWizard.this.getShell(), Messages.getString("PeriodicPaymentImportWizard.importInfo"), MessageFormat.format(Messages.getString("PeriodicPaymentImportWizard.importInfoSuccessful"), importCount, page.getImportFile().getName()));
						// The second dialog appears only when storing actually created open
						// payments.
						if (totalOpenPaymentsCreated > 0) {
							MessageDialog.openInformation(PeriodicPaymentImportWizard.this.getShell(), MessageFormat.format(Messages.getString("PaymentTemplatesView.createdPaymentTitle"), totalOpenPaymentsCreated), MessageFormat.format(Messages.getString("PeriodicPaymentsView.paymentsCreated.message"), totalOpenPaymentsCreated));
						}
					}
				});
				
				return Status.OK_STATUS;
			};
		};
		// Marks the job as user-initiated, so the platform can show its progress to the user.
		job.setUser(true);
		job.schedule();
		return true;
	}
}
