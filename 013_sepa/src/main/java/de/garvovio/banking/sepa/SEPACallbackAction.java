/*
 * Decides whether a view action for a SEPA callback is enabled and, when it is run, starts a
 * SEPACallbackJob. selectionChanged checks the selection and records the Send it targets, plus any
 * selected SignedPayments of that send. run repeats the permission checks using the view's shell
 * and hands both the send and the payments to the job.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.banking.sepa.api.SepaCallbackApi;
import de.garvovio.banking.transfer.core.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

public class SEPACallbackAction implements IViewActionDelegate {
	private Send send;
	/**
	 * Filled only by selectionChanged, and empty when only a Send was selected.
	 */
	private final List<SignedPayment> signedPayments = new ArrayList<SignedPayment>();
	private IViewPart view;

	@Override
	public void run(IAction action) {
		if (send != null) {
			// The permission dialogs need the view's shell, so both checks are skipped when init
			// has not supplied a view.
			if (view != null) {
				String errorMessage = SepaCallbackApi.checkSepaCallbackPermission(Util.getCurrentUser(), send, Locale.getDefault());
				if (errorMessage != null) {
					MessageDialog.openError(view.getSite().getShell(), GeneralTexts.DEFAULT.NO_PERMISSION, errorMessage);
					return;
				}

				PermissionChecker permissionChecker = new PermissionChecker(view.getSite().getShell());
				if(!permissionChecker.hasAccountPermissions(send)) {
					return;
				}
			}

			// Create BankOrder object(s)
			
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			Job callbackJob = new SEPACallbackJob(shell, send, signedPayments);
			// setUser(true) marks the job as user-initiated in the Eclipse Jobs API, so its
			// progress is shown to the user.
			callbackJob.setUser(true);
			callbackJob.schedule();
			
		}

		
	}

	/**
	 * Every early return leaves the action disabled. A valid selection is either one Send, or
	 * SignedPayments that all belong to one send, optionally preceded by that Send. That send must
	 * pass isCallbackAllowed and SepaApi.isPain001OrPain008PmtType.
	 */
	public final void selectionChanged(IAction action, ISelection selection) {
		action.setEnabled(false);
		this.send = null;
		signedPayments.clear();
		
		if(selection instanceof IStructuredSelection && !selection.isEmpty()) {
			boolean doAllowCallbackForAllStates = PreferenceUtil.doAllowCallbackForAllStates();
			for(Object obj : (IStructuredSelection)selection) {
				if(obj instanceof SignedPayment) {
					SignedPayment payment = (SignedPayment)obj;
					Send selectedPaymentSend = ((SignedPayment)obj).getSend();
					if(!isCallbackAllowed(doAllowCallbackForAllStates, selectedPaymentSend)) {
						return;
					}
					if(this.send != null) {
						// Payments are matched by send id, and a payment of a different send
						// disables the action.
						if(this.send.getId().equals(selectedPaymentSend.getId())) {
							signedPayments.add(payment);
						} else {
							return;
						}
					} else {
						if(!SepaApi.isPain001OrPain008PmtType(selectedPaymentSend.getPmtType())) {
							return;
						}
						this.send = selectedPaymentSend;
						signedPayments.add(payment);
					}
				} else if(obj instanceof Send) {
					// A Send that comes after the send is already fixed, even by a SignedPayment,
					// disables the action.
					if(this.send != null) {
						return;
					}
					this.send = (Send)obj;
					if(!isCallbackAllowed(doAllowCallbackForAllStates, this.send)) {
						return;
					}
					if(!SepaApi.isPain001OrPain008PmtType(this.send.getPmtType())) {
						return;
					}
				} else {
					return;
				}
			}
			action.setEnabled(true);
		}
	}

	/**
	 * A send qualifies only if it has a file and either the preference allows all states or its
	 * state is FINISHED_OK.
	 */
	private boolean isCallbackAllowed(boolean doAllowCallbackForAllStates, Send send) {
		return send.getFile() != null && ( doAllowCallbackForAllStates || Send.State.FINISHED_OK == send.getState());
	}

	@Override
	public void init(IViewPart view) {
		this.view = view;
	}

}
