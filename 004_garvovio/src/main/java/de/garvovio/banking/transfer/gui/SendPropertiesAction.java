/*
 * Action that opens a detail wizard for the single Send selected in a table. The constructor
 * registers it as a selection listener and keeps it disabled until selectionChanged finds exactly
 * one Send with a sender, which it wraps in a SendItem. run builds order details from the send's
 * protocol or, failing that, from the Send's own fields. It then checks account permissions when a
 * checker was given, adds a display ticket from the local data file if none came with the
 * protocol, and shows a SendItemPropertyPage in a wizard.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.core.BLWizard;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.transfer.api.SendOrderHandler;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.banking.transfer.core.SendItem;

import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens a user-dialog showing the details of a Send.
 */
public class SendPropertiesAction extends Action implements ISelectionChangedListener {

	private Shell shell;
	private Send send;
	private SendItem sendItem;
	
	private List<PtkEntry> ptk;
	private List<HacEntry> hac;

	private PermissionChecker permissionChecker;
	
	/**
	 * Creates a new SendPropertiesAction
	 */
	public SendPropertiesAction(Shell shell, ExtendedTableViewer viewer, PermissionChecker permissionChecker) {
		setEnabled(false);			
		viewer.addSelectionChangedListener(this);
		this.shell = shell;
		this.permissionChecker = permissionChecker;
	}

	@Override
	public void run() {
		// A null result from parseProtocol means there is no usable protocol, so the details are
		// assembled from the fields stored on the Send.
		SendOrderHandler handler = new SendOrderHandler(this.send);
		DsOrderDetails orderDetails = handler.parseProtocol(Locale.getDefault());
		if (orderDetails == null) {
			orderDetails = new DsOrderDetails();
			// get the original send type
			String originalSendType = this.send.getOriginalSendType();
			// set the most important details found in Send to orderDetails
			orderDetails.setBank(this.send.getBank());
			orderDetails.setPmtType(SendParameters.getPmtType(this.send.getBank(), originalSendType));
			orderDetails.setFileType(originalSendType);
			orderDetails.setOrderId(this.send.getOrderNumber());
			orderDetails.setSubmissionDate(this.send.getSent());
			orderDetails.setCustomerId(send.getBank().getCustomerId());
			orderDetails.setUserName(this.send.getSender());
		}
		// For any order type other than BTU or FUL, the order type replaces the file type shown.
		// For those two, the file type from the protocol or the original send type stays.
		String orderType = this.send.getOrderType();
		if (!"BTU".equals(orderType) && !"FUL".equals(orderType)) {
			orderDetails.setFileType(orderType);
		}
		
		// if we have a permission checker, use it to perform a final permission check
		if(this.permissionChecker != null)
		{
			if(!this.permissionChecker.hasAccountPermissions(this.send))
				return;
		}
		
		// get ticket if we have local file
		if (orderDetails.getTicket() == null && this.sendItem.getDataFile() != null) {
			try {
				boolean isDS = true;
				boolean isDA = true;

				var dmh = Util.getDisplayFileHandler(this.sendItem.getOriginalSendType(), this.sendItem.getBank());
				var sigCls = Util.generateDisplayMessage(dmh, null, this.sendItem.getDataFile(), isDA, isDS);
				String displData = sigCls.getSigningInfo().getText();
				orderDetails.setTicket(displData.getBytes());
			} catch (Exception e) {
				Activator.getDefault().getLog().log(
						new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, "Failed to create ticket from local file!", e));
			}
		}

		// performFinish only returns true, so Finish simply closes the dialog.
		BLWizard wizard = new BLWizard() {
			@Override
			public boolean performFinish() {
				return true;
			}

			@Override
			protected String getWizardName() {
				return "LocalDSShowDetailsWizard";
			}

			@Override
			public void createPageControls(Composite parent) {
				super.createPageControls(parent);
				setWindowTitle(GeneralTexts.DEFAULT.ORDER_DATA);
			}
		};

		SendItemPropertyPage page = new SendItemPropertyPage(this.sendItem, orderDetails, SendUtil.convertSendState(this.send, Locale.getDefault()));
		wizard.addPage(page);
		WizardDialog dialog = new WizardDialog(this.shell, wizard);

		dialog.open();
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		// Anything other than exactly one Send with a sender clears the cached send state and
		// disables the action.
		if (selection.size() == 1) {
			this.send = getSendItem(selection.getFirstElement());
			if (this.send != null && this.send.getSender() != null) {
				this.sendItem = new SendItem(this.send);
				setEnabled(true);
				return;
			}
		}
		this.send = null;
		this.sendItem = null;
		this.hac = null;		
		this.ptk = null;			
		setEnabled(false);		
	}
	
	/**
	 * Maps a selected element to a Send: the element itself when it is a Send, otherwise null,
	 * which keeps the action disabled.
	 */
	protected Send getSendItem(Object toBeConverted) {
		if (toBeConverted instanceof Send) { 
			return (Send) toBeConverted;
		}
		return null;
	}


}
