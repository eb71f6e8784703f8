/*
 * Enables a view action when the selection holds a send with payments. On run, it checks account
 * permissions, then schedules SignedPaymentsDisplayJob with the filter dialog.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.PaymentHandler;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class SignedPaymentsFilterAction implements IViewActionDelegate {

	private IViewPart view;
	private IStructuredSelection selection;
	private PermissionChecker permissionChecker;
	
	@Override
	public void init(IViewPart view) {
		this.view = view;	
	}

	@Override
	public void run(IAction action) {
		// Created lazily, because the shell is only reachable once init has stored the view.
		if (permissionChecker == null) {
			permissionChecker = new PermissionChecker(view.getSite().getShell());
		}
		// The first send the user lacks account permission for aborts the whole action. Elements
		// that are not sends are not checked.
		for (Object o : selection) {
			if (o instanceof Send) {
				if (!permissionChecker.hasAccountPermissions((Send) o)) {
					return;
				}
			}
		}
		Job job = new SignedPaymentsDisplayJob(view, selection, true);
		// A user job lets the workbench show its progress to the user.
		job.setUser(true);
		job.schedule();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = (IStructuredSelection) selection;
		// only enable if at least one send could be found that contains payments
		for (Object o : this.selection) {
			if (o instanceof Send) {
				PaymentHandler handler = OpenPaymentContentProvider.getPaymentHandler((Send) o);
				// A send qualifies only with a payment handler, a sender and a file all present.
				// One qualifying send is enough to enable the action.
				if (handler != null && ((Send) o).getSender() != null && ((Send) o).getFile() != null) {
					action.setEnabled(true);
					return;
				}
			}
		}
		action.setEnabled(false);
	}
}
