/*
 * Information dialog with a "do not show again" toggle that offers Display, Send and Cancel for
 * VoP results. The three constructors take the results from a VopException, from payments plus
 * remote result strings, or as a finished notification list. Display builds the notification list
 * on first use from whichever source was given, then opens it in VopResultTable while this dialog
 * stays open. The other buttons go to the base handling.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.VopException;
import de.garvovio.banking.api.VopUtil;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.format.sepa.SEPAPaymentData;

import java.text.MessageFormat;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class VopMessageDialog extends MessageDialogWithToggle {

	/**
	 * The ordinals 0, 1 and 2 are used as the button ids, and so as the codes the base dialog
	 * returns for Send and Cancel.
	 */
	public enum ButtonId {
		DISPLAY,
		SEND,
		CANCEL
	}
	
	private List<NotificationTrx> notifications;
	private VopException vopException;
	private List<SEPAPaymentData> pymts;
	private Set<String> vopRemoteResults;
	
	public VopMessageDialog(Shell parentShell, VopException e) {
		// More than 100 payments selects the long message with the count filled in: 150 payments
		// shows 150, while exactly 100 or a null list uses the short message. The empty label
		// array works because the buttons are built in createButtonsForButtonBar.
		super(parentShell, BankingApiMessages.getString("VoP.localVopResults.title"), null, 
				(((e.getPayments() != null) && (e.getPayments().size() > 100))) ? 
				MessageFormat.format(BankingApiMessages.getString("VoP.localVopResults.message.long"), e.getPayments().size()) :
				BankingApiMessages.getString("VoP.localVopResults.message"), 
				MessageDialog.INFORMATION, new String[0], 0, GeneralTexts.DEFAULT.DO_NOT_SHOW_AGAIN, false);
		vopException = e;
	}

	public VopMessageDialog(Shell parentShell, List<SEPAPaymentData> pymts, Set<String> vopRemoteResults) {
		super(parentShell, BankingApiMessages.getString("VoP.localVopResults.title"), null, 
				(pymts.size() > 100) ? 
				MessageFormat.format(BankingApiMessages.getString("VoP.localVopResults.message.long"), pymts.size()) :
				BankingApiMessages.getString("VoP.localVopResults.message"), 
				MessageDialog.INFORMATION, new String[0], 0, GeneralTexts.DEFAULT.DO_NOT_SHOW_AGAIN, false);
		this.pymts = pymts;
		this.vopRemoteResults = vopRemoteResults;
	}

	public VopMessageDialog(Shell parentShell, List<NotificationTrx> notifications) {
		super(parentShell, BankingApiMessages.getString("VoP.localVopResults.title"), null, 
				BankingApiMessages.getString("VoP.localVopResults.message"), 
				MessageDialog.INFORMATION, new String[0], 0, GeneralTexts.DEFAULT.DO_NOT_SHOW_AGAIN, false);
		this.notifications = notifications;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, ButtonId.DISPLAY.ordinal(), GeneralTexts.DEFAULT.DISPLAY, true);
		createButton(parent, ButtonId.SEND.ordinal(), GeneralTexts.DEFAULT.SEND, true);
		createButton(parent, ButtonId.CANCEL.ordinal(), IDialogConstants.CANCEL_LABEL, true);
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		// 0 is DISPLAY's ordinal.
		if (buttonId == 0) {
			// The list is computed at most once and reused on later Display clicks.
			if (notifications == null) {
				if (vopException != null) {
					notifications = vopException.getNotifications();
				} 
				else {
					notifications = VopUtil.getVopResults(pymts, vopRemoteResults);
				}
			}
			new VopResultTable(getShell(), notifications).open();
		}
		else {
			super.buttonPressed(buttonId);
		}
	}
	
}
