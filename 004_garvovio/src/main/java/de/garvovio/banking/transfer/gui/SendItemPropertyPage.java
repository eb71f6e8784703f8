/*
 * Detail page for one sent order that fills the hooks of LocalDSShowDetailPage from the wrapped
 * Send. These cover the state and newest SEPA status report, a called-back order, the salary flag,
 * signature hash, scheme and approval method. Each hook adds labels in caption-then-value pairs to
 * the given parent, and printing opens the send's PDF report in the default locale.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.ds.LocalDSContentProvider;
import de.garvovio.banking.ds.LocalDSShowDetailPage;
import de.garvovio.banking.transfer.api.SEPANotificationUtil;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.banking.transfer.api.TransferApiMessages;
import de.garvovio.banking.transfer.core.SendItem;

import java.text.DateFormat;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SendItemPropertyPage extends LocalDSShowDetailPage {

	/**
	 * Passes the order details, the Send, whether the item's state is CANCELED and the additional
	 * order info to the base page. Only when the preference for reports with details is on is a
	 * data file set: the send item's own file, or else one looked up through
	 * LocalDSContentProvider.
	 */
	public SendItemPropertyPage(SendItem sendOrder, DsOrderDetails orderDetails, String state) {
		super(orderDetails, sendOrder.getSend(), Send.State.CANCELED.equals(sendOrder.getState()),
				sendOrder.getSend().getAdditionalOrderInfo());
		this.showSignatureClass = false;
		
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SEND_REPORT_WITH_DETAILS)) {
			this.fileFromSendItem = sendOrder.getDataFile();
			if(this.fileFromSendItem == null) {
				this.fileFromSendItem = LocalDSContentProvider.getDataFileFromDs(this.send, Activator.getBLLogger());
			}
		}		
	}

	@Override
	protected void print(String classID) {
		PrintReportAction.openPDF(send, Locale.getDefault());
	}

	@Override
	protected void displayStateInformation(Composite parent) {
        // A non-null status-code text means the state came from a protocol. The first row is then
        // captioned accordingly, and the status text gets its own row at the end under the plain
        // state caption.
        String uncertainState = SEPANotificationUtil.getStatusCodeText(this.send, Locale.getDefault());
        String stateLabel = uncertainState != null ? BankingApiMessages.getString(Locale.getDefault(), "SendUtil.stateFromProtocol") : GeneralTexts.DEFAULT.STATE;
        
        Label label = new Label(parent, SWT.NONE);
		label.setText(stateLabel);
		label = new Label(parent, SWT.NONE);
		label.setText(SendUtil.convertSendState(send, Locale.getDefault()));
		
        // Only the newest SEPA notification is shown, with its fetch time in the default locale's
        // date-time format.
        Notification notification = Notification.findNewestSEPANotification(this.send);
        if (notification != null) {
    		label = new Label(parent, SWT.NONE);
    		label.setText(TransferApiMessages.getString(Locale.getDefault(), "NotificationUtil.newestStatusReport"));
    		label = new Label(parent, SWT.NONE);
    		label.setText(DateFormat.getDateTimeInstance().format(notification.getFetched()));
        }

        if (uncertainState != null) {
    		label = new Label(parent, SWT.NONE);
    		label.setText(GeneralTexts.DEFAULT.STATE);
    		label = new Label(parent, SWT.NONE);
    		label.setText(uncertainState);		
        }
	}
	
	@Override
	protected boolean isCancelled() {
		return this.send.getState() != Send.State.CANCELED;
	}
	
	@Override
	protected boolean isCallbackOrder() {
		// An order without a payment type is never treated as a callback order.
		return this.send.getPmtType() != null ? this.send.getPmtType().isCallbackType() : false;
	}
	
	@Override
	protected void displayCalledbackOrder(Composite parent) {
		Send calledbackOrder = Send.findCalledBackOrder(this.send);
		if (calledbackOrder != null) {
			Label label = new Label(parent, SWT.NONE);
			label.setText(BankingApiMessages.getString(Locale.getDefault(), "PaymentTypeUtil.cancelledOrder"));
			label = new Label(parent, SWT.NONE);
			label.setText(Util.getOrderRepresentation(calledbackOrder));
		}
	}
	
	@Override
	protected boolean containsSalaryPayments() {
		return this.send.isWithSalaries();
	}
	
	@Override
	protected String getSignatureHash() {
		return this.send.getSignatureHash();
	}
	
	@Override
	protected String getScheme() {
		return this.send.getScheme();
	}
	
	@Override
	protected void displayApprovalInformation(Composite parent) {
		// Null means the approval method is unknown, and no row is added. Otherwise true shows
		// manual fax approval and false shows electronic approval.
		Boolean manualApproval = this.send.hasManualApproval();
		if(manualApproval != null) {
			Label label = new Label(parent, SWT.NONE);
			label.setText(TransferApiMessages.getString(Locale.getDefault(), "sendorder.approvalMethod"));
			String text;
			if(manualApproval)
				text = BankingApiMessages.getString("GeneralMessages.manualFaxApproval");
			else
				text = TransferApiMessages.getString(Locale.getDefault(), "sendorder.approvalMethod.electronic");
			label = new Label(parent, SWT.NONE);
			label.setText(text);
		}
	}
	
}
