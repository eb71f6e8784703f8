/*
 * Enables and runs the import of payment data from a distributed signature order selected in
 * DistributedSignatureView. Selection changes decide enablement: for a single element that carries
 * order data, a key is derived from its order type and an ImportHandler is resolved through a
 * PaymentHandler, then cached in a static map shared by all instances. run opens an ImportWizard
 * only when a handler is cached under the selection's key. init must run first, because selection
 * handling and run both use the view.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.DSUtil;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.SendParameterUtil;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.ds.DistributedSignatureView;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.ebics.HvdResponseOrderData;
import de.garvovio.ebics.BaseOrderInfo;

import java.util.HashMap;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Action importing the payment data of a distributed signature order
 */
public class DSImportAction extends Action implements ISelectionListener, IViewActionDelegate {

	/**
	 * Shared by all instances and filled the first time a key is resolved; only non-null handlers
	 * are put, so a present key always means enabled.
	 */
	static private HashMap<String, ImportHandler> KNOWN_HANDLER = new HashMap<String, ImportHandler>();

	private DistributedSignatureView view = null;
	/**
	 * Set when a single element with order data is selected and cleared for most other selections;
	 * run reads it.
	 */
	private IStructuredSelection sel = null;
	
	/*
	 * @see IViewActionDelegate#init(IViewPart)
	 */
	public void init(IViewPart view) {
		this.view = (DistributedSignatureView)view;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		// Delegates with this action as the IAction whose enabled state is updated.
		this.run(this);
	}

	public void run(IAction action) {
		// Permission is checked again at run time because it may have changed since the last
		// selection.
		if (!hasPermission()) {
			action.setEnabled(false);
			return;
		}

		// Both branches use the same key derivation as selectionChanged, so a handler cached there
		// is found here; the handler is only a presence check and is not passed to the wizard.
		if (this.sel.getFirstElement() instanceof BaseOrderInfo) {
			BaseOrderInfo ou = (BaseOrderInfo)this.sel.getFirstElement();
			
			String key = DSUtil.getGeneralizedOrderType(ou);
			
			ImportHandler importHandler = KNOWN_HANDLER.get(key);
			
			if (importHandler != null) {
				// For BaseOrderInfo the bank comes from the view, while DsOrderDetails carries its
				// own bank.
				ImportWizard importWizard = new ImportWizard(this.view.getBank(ou).getBankSettings(), ou);
				new WizardDialog(null, importWizard).open();
			}
		} else if (this.sel.getFirstElement() instanceof DsOrderDetails) {
			DsOrderDetails ou = (DsOrderDetails)this.sel.getFirstElement();
			
			String key = ou.getPmtType().getHandlerKey();
			
			ImportHandler importHandler = KNOWN_HANDLER.get(key);
			
			if (importHandler != null) {
				ImportWizard importWizard = new ImportWizard(ou.getBank(), ou);
				new WizardDialog(null, importWizard).open();
			}
		} 
	}

	public void selectionChanged(IAction action, ISelection selection) {
		if (!hasPermission()) {
			action.setEnabled(false);
			return;
		}

		if (selection instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection) selection;
			this.selectionChanged(this.view.getSite().getShell(), ssel);
			// Copies this Action's enabled state onto the delegate's IAction proxy.
			action.setEnabled(this.isEnabled());
		}
	}

	public void selectionChanged(final IWorkbenchPart part, final ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection) selection;
			final Shell shell = part.getSite().getShell();
			this.selectionChanged(shell, ssel);
		}
	}

	/**
	 * Both payment recording and VEU details must be allowed.
	 */
	private boolean hasPermission() {
		return PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser())
			&& Util.veuDetailsAllowed();
	}
	
	private void selectionChanged(Shell shell, IStructuredSelection sel) {
		// This path checks only VEU details; the recording permission is checked by the IAction
		// entry points.
		if (!Util.veuDetailsAllowed()) {
			this.setEnabled(false);
			return;
		}

		// Empty and multi-element selections skip to the end, which clears sel and disables the
		// action.
		if (sel.size() == 1) {
			Object o = sel.getFirstElement();
			if (o instanceof BaseOrderInfo) {
				BaseOrderInfo ou = (BaseOrderInfo)o;
				
				HvdResponseOrderData odf = this.view.getData(ou);
			
				// A BaseOrderInfo element qualifies only when view data exists and c() returns true.
				// Otherwise control falls through to clear sel and disable the action.
				if (odf != null && odf.getOrderDataAvailable().booleanValue()) {
					this.sel = sel;
					String key = DSUtil.getGeneralizedOrderType(ou);

					// A cached key enables the action at once, since the map holds no null values.
					if (KNOWN_HANDLER.containsKey(key)) {
						this.setEnabled(KNOWN_HANDLER.get(key) != null);
						return;
					} else {
						// Resolves by bank settings and key, falling back to a container-import
						// payment type.
						PaymentHandler ph = getPaymentHandlerForImport(this.view.getBank(ou).getBankSettings(), key);
						if (ph != null) {
							ImportHandler ih = ph.getImportHandler(shell);
							if (ih != null) {
								KNOWN_HANDLER.put(key, ih);
								this.setEnabled(true);
								return;
							}
						}
					}
					// No handler found: the action is disabled, but sel keeps the selection.
					this.setEnabled(false);
					return;
				}
			} else if (o instanceof DsOrderDetails) {
				DsOrderDetails details = (DsOrderDetails) o;
				
				if (details.getDataFile() != null) {
					this.sel = sel;
					PaymentTransferType.PmtType pmtType = details.getPmtType();
					
					// Without a payment type no key exists, so the action is disabled.
					if (pmtType == null) {
						this.setEnabled(false);
						return;
					}
					
					String key = pmtType.getHandlerKey();
										
					if (KNOWN_HANDLER.containsKey(key)) {
						this.setEnabled(KNOWN_HANDLER.get(key) != null);
						return;
					} else {
						// For DsOrderDetails the handler is resolved directly from the payment
						// type.
						PaymentHandler ph = OpenPaymentContentProvider.getPaymentHandler(pmtType);						
						if (ph != null) {
							ImportHandler ih = ph.getImportHandler(shell);							
							if (ih != null) {
								KNOWN_HANDLER.put(key, ih);
								this.setEnabled(true);
								return;
							}
						}
					}

					this.setEnabled(false);
					return;
				}
				// Details without a data file disable the action and return without changing sel.
				this.setEnabled(false);
				return;
			}
		}
		// Reached for other element types or a BaseOrderInfo whose order data is missing or not
		// available.
		this.sel = null;
		this.setEnabled(false);
	}
	
	/**
	 * Tries the handler registered for this bank and key first; if there is none, the key is
	 * mapped to a container-import payment type, and null is returned when neither step finds a
	 * handler.
	 */
	private PaymentHandler getPaymentHandlerForImport(BankSettings bankSettings, String key) {
		PaymentHandler ph = OpenPaymentContentProvider.getPaymentHandler(bankSettings, key);

		if (ph != null) {
			return ph;
		}
		
		PaymentTransferType.PmtType pmtType = SendParameterUtil.getPmtTypeForContainerImport(key);
		
		if (pmtType != null) {
			return OpenPaymentContentProvider.getPaymentHandler(pmtType);
		}

		return null;
	}

}
