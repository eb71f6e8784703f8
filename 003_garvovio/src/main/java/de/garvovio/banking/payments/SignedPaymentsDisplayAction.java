package de.garvovio.banking.payments;

import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * The action that displays the signed payments of the selected orders.
 */
public class SignedPaymentsDisplayAction implements IViewActionDelegate {

	private IViewPart view;
	private IStructuredSelection selection;
	private PermissionChecker permissionChecker;

	/*
	 * @see org.eclipse.ui.IViewActionDelegate#init(org.eclipse.ui.IViewPart)
	 */
	@Override
	public void init(IViewPart view) {
		this.view = view;
	}

	/*
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	@Override
	public void run(IAction action) {
		// Created on first run and reused afterwards.
		if (permissionChecker == null) {
			permissionChecker = new PermissionChecker(view.getSite().getShell());
		}
		// Check permissions. Security first!
		for (Object o : selection) {
			// One Send without account permissions stops the whole action, not just that entry.
			if (o instanceof Send && !permissionChecker.hasAccountPermissions((Send) o)) {
				return;
			}
		}
		Job job = new SignedPaymentsDisplayJob(
				view,
				selection,
				false);
		// Marked as a user job, so the platform shows its progress to the user.
		job.setUser(true);
		job.schedule();
	}

	/*
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// The selection is stored even when the action ends up disabled.
		this.selection = (IStructuredSelection) selection;

		// Just disable the action, if the selection contains none of the supported orders.
		// Required permissions are checked when action is clicked.
		for (Object o : this.selection) {
			// Enabled as soon as one Send has a payment handler, a sender and a file. Other
			// elements do not block it.
			if (o instanceof Send && OpenPaymentContentProvider.getPaymentHandler((Send) o) != null
					&& ((Send) o).getSender() != null && ((Send) o).getFile() != null) {
				action.setEnabled(true);
				return;
			}
		}
		action.setEnabled(false);
	}

}
