/*
 * Runs payment generation for the periodic payments selected in a table, as a menu or toolbar
 * action. The constructor registers the action as a selection listener on the viewer.
 * selectionChanged stores the selection and updates enablement and label. run schedules a
 * background Job that feeds each selected PeriodicPayment to
 * PeriodicPaymentsStartup.generatePayment, and showMessage reports results and errors by handing
 * dialog opening to the UI thread.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.util.DateUtils;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;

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
import org.eclipse.swt.widgets.Display;

/**
 * Action to create a payment from a {@link PeriodicPayment}.
 */
public final class PeriodicPaymentExecuteAction extends Action implements ISelectionChangedListener {

	/**
	 * Last selection reported by the viewer; null until the first selectionChanged call, which run
	 * guards against.
	 */
	private IStructuredSelection selection;

	public PeriodicPaymentExecuteAction(final TableViewer viewer) {
		super(Messages.getString("PeriodicPaymentsView.createPaymentsNow"));
		viewer.addSelectionChangedListener(this);
		// Disabled until the viewer reports a non-empty selection.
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

		// Generation runs in a Job so the UI thread is not blocked; the Job reads the selection
		// field at the time it runs.
		new Job(getText()) {
			@Override
			protected IStatus run(final IProgressMonitor monitor) {
				final Date currentDate = DateUtils.getCurrentDateWithoutTimeStamp();
				int createdPayment = 0;

				for (final Object selectionElement : selection) {
					if (selectionElement instanceof PeriodicPayment) {
						final PeriodicPayment periodicPayment = (PeriodicPayment) selectionElement;

						Date lastExecutionDate = null;
						// A previous execution date later than today is passed on as is; a null or
						// not-later date is replaced by today. Example: a previous date of
						// tomorrow gives tomorrow, and a previous date of last week gives today.
						if (periodicPayment.getPreviousExecutionDate() != null && periodicPayment.getPreviousExecutionDate().after(currentDate)) {
							lastExecutionDate = periodicPayment.getPreviousExecutionDate();
						} else {
							lastExecutionDate = currentDate;
						}

						try {
							// generatePayment returns how many payments it created, and the counts
							// are summed across the selection.
							createdPayment += PeriodicPaymentsStartup.generatePayment(periodicPayment, lastExecutionDate);
						} catch (PaymentException e) {
							// The first PaymentException shows an error dialog and ends the Job,
							// so later elements are not processed; the Job still reports OK.
							showMessage(BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), //$NON-NLS-1$
									MessageFormat.format(Messages.getString("PeriodicPaymentsView.failedToLoadPayment.message"), //$NON-NLS-1$
											selection.size(), e.getLocalizedMessage()), true);
							return org.eclipse.core.runtime.Status.OK_STATUS;
						}
					}
				}

				// No dialog is shown when nothing was created.
				if (createdPayment > 0) {
					showMessage(MessageFormat.format(Messages.getString("PaymentTemplatesView.createdPaymentTitle"), createdPayment), //$NON-NLS-1$
							MessageFormat.format(Messages.getString("PeriodicPaymentsView.paymentsCreated.message"), createdPayment), //$NON-NLS-1$
							false);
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

		// The singular label is used only for exactly one element; empty and multi-element
		// selections use the plural label.
		if (selection.size() == 1) {
			setText(Messages.getString("PeriodicPaymentsView.createPaymentNow"));
		} else {
			setText(Messages.getString("PeriodicPaymentsView.createPaymentsNow"));
		}
	}

	private void showMessage(final String title, final String message, final boolean error) {
		// Dialogs must be opened on the UI thread, but run executes on a Job worker thread.
		// asyncExec queues the work without waiting, so Display.getCurrent inside the runnable is
		// the UI display.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				if (error) {
					MessageDialog.openError(Display.getCurrent().getActiveShell(), title, message);
				} else {
					MessageDialog.openInformation(Display.getCurrent().getActiveShell(), title, message);
				}
			}
		});
	}
}
