/*
 * Action that converts selected open SEPA payments between the order types "CCT" and "CCU", and
 * from "CIP" to "CCT". selectionChanged looks at the first selected payment to pick the target:
 * "CCU" for a normal transfer, and "CCT" for urgent, urgent confidential or instant transfers. It
 * also enables the action and sets a label that shows the selection size. run then walks every
 * selected element, converts only those whose own order type may move to that target, and replaces
 * each stored payment with a rebuilt SEPAPayment. run relies on the selection and target that
 * selectionChanged stored, so it must come after a successful selectionChanged call.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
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

public class SEPAConvertAction extends Action implements ISelectionChangedListener, IViewActionDelegate {

	/**
	 * The last non-empty structured selection; run iterates over all of its elements.
	 */
	private IStructuredSelection selection;
	/**
	 * Derived from the first selected payment only; once set it is either "CCU" or "CCT".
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
						// Payments that do not come back as SEPAPayment are skipped without
						// notice.
						if (pay instanceof SEPAPayment) {
							SEPAPaymentData paymentData = ((SEPAPayment)pay).getSEPAPaymentData();
							// For "CCU" the service level becomes URGP and the recipient address
							// is cleared; for "CCT" it becomes SEPA and the local instrument is
							// cleared, so an instant instrument from a "CIP" source does not carry
							// over.
							if ("CCU".equals(this.targetOrderType)) {
								paymentData.setServiceLevel(SEPAServiceLevel.URGP.name());
								paymentData.setRecipientAddressData(null);
							} else if ("CCT".equals(this.targetOrderType)) {
								paymentData.setServiceLevel(SEPAServiceLevel.SEPA.name());
								paymentData.setLocalInstrument(null);
							}
							SEPAPayment newPayment = new SEPAPayment(paymentHandler, payment.getBank(), this.targetOrderType, paymentData, 0);
							// The folder is copied so the converted payment stays where the
							// original was.
							newPayment.setFolder(payment.getFolder());
							// Swaps the stored original for the converted payment.
							OpenPaymentContentProvider.updatePayment(payment, newPayment);
						}
					} catch (PaymentException e) {
						// The failure is logged and the loop goes on, so one broken payment does
						// not stop the others.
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
		// Allowed pairs are CCT to CCU, and CCU or CIP to CCT; any other pair, including the same
		// type on both sides, returns false.
		if ("CCT".equals(srcType) && "CCU".equals(dstType)) {
			return true;
		}
		if (("CCU".equals(srcType) || "CIP".equals(srcType)) && "CCT".equals(dstType)) {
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
		// Only the first element decides the target, and run filters mixed selections element by
		// element. For example, with target "CCU" an element whose key is "CIP" fails the match
		// and stays unchanged.
		if (this.selection.getFirstElement() instanceof OpenPayment) {
			OpenPayment payment = (OpenPayment)this.selection.getFirstElement();
			PmtType pmtType = payment.getPmtType();
			
			if (PmtType.SEPA_TRANSFER.equals(pmtType)) {
				
				this.targetOrderType = "CCU";
				// The label shows the full selection size: three selected payments show 3 even if
				// fewer of them are converted.
				this.setText(MessageFormat.format(Messages.getString("SEPAConvertAction.titleConvertToUrgent"), this.selection.size()));
				// The action passed in by the workbench gets the same label as this one.
				action.setText(this.getText());
				this.setEnabled(true);
				
			} else if (PmtType.SEPA_URGENT_TRANSFER.equals(pmtType) || PmtType.SEPA_URGENT_CONFIDENTAL_TRANSFER.equals(pmtType) || PmtType.SEPA_INSTANT_TRANSFER.equals(pmtType)) {
				
				this.targetOrderType = "CCT";
				this.setText(MessageFormat.format(Messages.getString("SEPAConvertAction.titleConvertToSepa"), this.selection.size()));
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
