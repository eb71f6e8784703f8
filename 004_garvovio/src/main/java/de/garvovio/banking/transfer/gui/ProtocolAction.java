/*
 * Enables a protocol-display action when exactly one order with protocol entries is selected,
 * choosing between HAC and PTK entries and setting its label to match. selectionChanged stores the
 * order, both queries and the title in inherited fields for the base class to use. On any other
 * selection these fields are cleared and the action is disabled.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CustomerProtocolSettings;
import de.garvovio.banking.api.ProtocolUtil;
import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.core.ProtocolActionBase;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.transfer.core.SendItem;

import java.text.MessageFormat;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;

public class ProtocolAction extends ProtocolActionBase {

	public ProtocolAction(TableViewer tableViewer, PermissionChecker permissionChecker) {
		super(false, true, permissionChecker, tableViewer);
		// Registers itself on the viewer so the label and enabled state follow the selection.
		tableViewer.addSelectionChangedListener(this);
		setText(getGeneralText());
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {

		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		if (selection.size() == 1) {

			send = getSendItem(selection.getFirstElement());
			if (send!=null) {
				hacQuery = ProtocolUtil.getHacEntries(send);
				ptkQuery = ProtocolUtil.getPtkEntries(send);
				// When both kinds of entry exist, the bank's configured format decides: HAC keeps
				// only HAC entries, PSR and PTK keep only PTK entries, and any other format keeps
				// both.
				if (hacQuery!=null && ptkQuery!=null && hacQuery.findCount()>0 && ptkQuery.findCount()>0) {
					CustomerProtocolSettings settings = CustomerProtocolSettings.byBank(send.getBank());
					switch (settings.getProtocolFormat()) {
						case HAC:
							ptkQuery = null;
							break;
						case PSR:
						case PTK:
							hacQuery = null;
							break;
						default:
							break;
					}

				}
				// HAC is tested first, so if both queries remain the HAC label wins.
				if (hacQuery != null && hacQuery.findCount() > 0) {
					title = getTitle(send);
					setText(getHacText());
					setEnabled(true);
					return;
				} else if (ptkQuery != null && ptkQuery.findCount() > 0) {
					title = getTitle(send);
					setText(getPtkText());
					setEnabled(true);
					return;
				}
			}
		}

		setText(getGeneralText());
		hacQuery = null;
		ptkQuery = null;
		send = null;
		setEnabled(false);

	}

	/**
	 * Only raw Send elements count; any other element yields null and leaves the action disabled.
	 */
	protected Send getSendItem(Object o) {
		return o instanceof Send ? (Send) o : null;
	}

	protected  String getGeneralText() {
		return BankingApiMessages.getString("GeneralMessages.displayProtocol");
	}

	protected  String getHacText() {
		return BankingApiMessages.getString("GeneralMessages.displayHac");
	}

	protected  String getPtkText() {
		return BankingApiMessages.getString("GeneralMessages.displayPtk");
	}

	protected  String getTitle(Send send) {
		return MessageFormat.format(BankingApiMessages.getString("GeneralMessages.protocolOfOrder"), send.getOriginalSendType(), send.getOrderNumber());
	}

	protected  String getTitle(SendItem item) {
		return MessageFormat.format(BankingApiMessages.getString("GeneralMessages.protocolOfOrder"), item.getOriginalSendType(), item.getOrderNumber());
	}
}
