/*
 * Runs as a background Eclipse job that makes sure every selected send has its signed payments
 * extracted, then opens the signed payments view filtered to those sends. Report handlers come
 * from SignedPaymentsUpdateJob.initialize and are fed by SignedPaymentsUpdateJob.update for each
 * send still lacking data. They are then closed with done, in that order. After the worker loop,
 * the UI work is posted to the display thread, optionally through a filter dialog first.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.database.vo.PaymentFilter;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PaymentReportHandler;
import de.garvovio.banking.transfer.gui.SendView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class SignedPaymentsDisplayJob extends Job {
	
	private IViewPart view;
	private IStructuredSelection selection;
	private boolean displayFilterDialog;

	public SignedPaymentsDisplayJob(IViewPart view, IStructuredSelection selection, boolean displayFilterDialog) {
		super(Messages.getString("SignedPaymentsFilterAction.job")); //$NON-NLS-1$
		this.view = view;
		this.selection = selection;
		this.displayFilterDialog = displayFilterDialog;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// One unit of work per selected element. A cancel returns before done(handlers), the send
		// view refresh and the opening of the view.
		monitor.beginTask(getName(), selection.size());
		List<Send> selected = new ArrayList<Send>();
		List<PaymentReportHandler> handlers = SignedPaymentsUpdateJob.initialize();
		for (Iterator i = selection.iterator(); i.hasNext();) {
			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
			// Every element is cast to Send, so the selection is expected to hold only sends.
			Send send = (Send) i.next();
			selected.add(send);
			// Only sends whose state is null or UNKNOWN are parsed. showAll is forced to true so
			// the file-name test in update does not skip them. Sends already processed are only
			// added to the list.
			if (send.getSignedPayments() == null || Send.SignedPayments.UNKNOWN.equals(send.getSignedPayments())) {
				SignedPaymentsUpdateJob.update(send, true, handlers, null);
			}
			monitor.worked(1);
		}
		SignedPaymentsUpdateJob.done(handlers);
		monitor.done();
		SendView.refresh();
		if (displayFilterDialog) {
			// The dialog and the view must be handled on the UI thread, so this runs later through
			// asyncExec, with selected captured by the runnable. Closing the dialog without OK
			// opens nothing.
			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {
					try {
						SignedPaymentsView viewPart = null;
						PaymentFilterDialog dlg = new PaymentFilterDialog(view.getSite().getShell(), true, true, false);
						int result = dlg.open();
						if (result == Window.OK) {
							PaymentFilter filter = dlg.getFilter();
							// Secondary id "2" with VIEW_ACTIVATE opens or brings forward that one
							// view instance, which then gets the sends and the chosen filter.
							viewPart = (SignedPaymentsView)PlatformUI.getWorkbench().
									getActiveWorkbenchWindow().getActivePage().showView("de.garvovio.banking.payments.SignedPaymentsView", "2", IWorkbenchPage.VIEW_ACTIVATE); //$NON-NLS-1$ //$NON-NLS-2$
							viewPart.setSendFilter(selected, filter);
						}
					} catch (PartInitException e) {
						e.printStackTrace();
					} 
				}			
			});
		} else {
			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {
					try {
						SignedPaymentsView viewPart = null;
						viewPart = (SignedPaymentsView)PlatformUI.getWorkbench().
								getActiveWorkbenchWindow().getActivePage().showView("de.garvovio.banking.payments.SignedPaymentsView", "2", IWorkbenchPage.VIEW_ACTIVATE); //$NON-NLS-1$ //$NON-NLS-2$
						// Without the dialog, the view gets the same sends and a null filter.
						viewPart.setSendFilter(selected, null);
					} catch (PartInitException e) {
						e.printStackTrace();
					} 
				}			
			});
		}
		return Status.OK_STATUS;
	}
}
