/*
 * Action that converts selected open SEPA payments to and from the instant order type "CIP".
 * selectionChanged looks at the first selected payment. A normal, confidential or urgent transfer
 * gives the target "CIP", and an instant transfer gives "CCU"; the action is then enabled with a
 * label showing the selection size. run walks the stored selection, checks each element's own
 * order type against the target, rewrites the service level and related fields of those that
 * match, and stores a rebuilt SEPAPayment in place of the original. run relies on the selection
 * and target that selectionChanged stored.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.format.sepa.SEPALocalInstrument;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAServiceLevel;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Convert Instant payments
 *
 */
public class SEPAConvertActionInst extends Action implements ISelectionChangedListener, IViewActionDelegate {

	/**
	 * The last non-empty structured selection; run iterates over all of its elements.
	 */
	private IStructuredSelection selection;
	/**
	 * Derived from the first selected payment only; once set it is either "CIP" or "CCU".
	 */
	private String targetOrderType;
	
	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public final void run() {
		// Both run entry points share one implementation.
		this.run(this);
	}

	/**
	 * @see org.eclipse.jface.action.IAction#run(org.eclipse.jface.action.IAction)
	 */
	public final void run(IAction action) {
		
		for (Object element : this.selection) {
			if (element instanceof OpenPayment) {
				OpenPayment payment = (OpenPayment)element;
				// The handler key serves both as the source order type and to look up the matching
				// handler.
				String orderType = payment.getPmtType().getHandlerKey();
				if (this.isMatchingOrderType(orderType, this.targetOrderType)) {
					PaymentHandler paymentHandler = OpenPaymentContentProvider.getPaymentHandlerForHandlerKey(orderType);
					try {
						// Rebuilds a payment object from the stored raw data so its SEPA fields
						// can be changed.
						Payment pay = paymentHandler.getPayment(payment.getPmtType(), payment.getBank(), orderType, payment.getPaymentData());
						if (pay instanceof SEPAPayment) {
							SEPAPaymentData paymentData = ((SEPAPayment)pay).getSEPAPaymentData();
							// For "CIP" the service level becomes SEPA and the local instrument
							// INST. For "CCU" the service level becomes URGP, and both the local
							// instrument and the recipient address are cleared, so a former INST
							// value does not survive.
							if ("CIP".equals(this.targetOrderType)) {
								paymentData.setServiceLevel(SEPAServiceLevel.SEPA.name());
								paymentData.setLocalInstrument(SEPALocalInstrument.INST.name());
							} else if ("CCU".equals(this.targetOrderType)) {
								paymentData.setServiceLevel(SEPAServiceLevel.URGP.name());
								paymentData.setLocalInstrument(null);
								paymentData.setRecipientAddressData(null);
							}
							SEPAPayment newPayment = new SEPAPayment(paymentHandler, payment.getBank(), this.targetOrderType, paymentData, 0);
							// The folder is copied so the converted payment stays where the
							// original was.
							newPayment.setFolder(payment.getFolder());
							// Swaps the stored original for the converted payment.
							OpenPaymentContentProvider.updatePayment(payment, newPayment);
						}
					} catch (PaymentException e) {
						// The failure is logged and the loop goes on with the next element.
						Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", 0, "Failed to convert SEPA payment!", e));
					}
				}
			}
		}
	}

	/**
	 * Checks whether a payment of the source order type can be converted to the destination order type
	 */
	private boolean isMatchingOrderType(String srcType, String dstType) {
		// Allowed pairs are CCT or CCU to CIP, and CIP to CCU. For example, with target "CIP" an
		// element whose key is already "CIP" returns false and is left alone.
		if (("CCT".equals(srcType) || "CCU".equals(srcType)) && "CIP".equals(dstType)) {
			return true;
		}
		if ("CIP".equals(srcType) && "CCU".equals(dstType)) {
			return true;
		}
		return false;
	}

	/**
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		this.selectionChanged(this, event.getSelection());
	}

	/**
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public final void selectionChanged(IAction action, ISelection inSelection) {

		// Disabled first so every early return below leaves the action off.
		this.setEnabled(false);
		
		// Check if selection makes sense
		if ((inSelection == null) || (inSelection instanceof IStructuredSelection == false) || (inSelection.isEmpty())) {
			return;
		}

		this.selection = (IStructuredSelection)inSelection;
		// Only the first element decides the target; elements that do not fit it are skipped later
		// in run.
		if (this.selection.getFirstElement() instanceof OpenPayment) {
			OpenPayment payment = (OpenPayment)this.selection.getFirstElement();
			PmtType pmtType = payment.getPmtType();
			
			if (PmtType.SEPA_TRANSFER.equals(pmtType) || PmtType.SEPA_CONFIDENTAL_TRANSFER.equals(pmtType) || PmtType.SEPA_URGENT_TRANSFER.equals(pmtType)) {
				
				this.targetOrderType = "CIP";
				// The label shows the full selection size, not the number of payments that will
				// actually be converted.
				this.setText(MessageFormat.format(Messages.getString("SEPAConvertAction.titleConvertToInstant"), this.selection.size()));
				// The action passed in by the workbench gets the same label as this one.
				action.setText(this.getText());
				this.setEnabled(true);
				
			} else if (PmtType.SEPA_INSTANT_TRANSFER.equals(pmtType)) {
				
				this.targetOrderType = "CCU";
				this.setText(MessageFormat.format(Messages.getString("SEPAConvertAction.titleConvertToUrgent"), this.selection.size()));
				action.setText(this.getText());
				this.setEnabled(true);
			}
		}
	}

	/**
	 * @see org.eclipse.ui.IViewActionDelegate#init(org.eclipse.ui.IViewPart)
	 */
	public void init(IViewPart view) {
	}
	
}
