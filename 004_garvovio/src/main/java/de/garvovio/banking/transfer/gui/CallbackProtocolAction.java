package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.database.vo.Send;

import java.text.MessageFormat;

import org.eclipse.jface.viewers.TableViewer;

public class CallbackProtocolAction extends ProtocolAction {

	/**
	 * Constructor for ProtocolAction.
	 * @param viewer
	 */
	public CallbackProtocolAction(TableViewer viewer, PermissionChecker checker) {
		super(viewer,checker);
	}

	/**
	 * extract the send-object from a list item
	 * @param item the selected item of an slist
	 * @return the send-object - might be null
	 */
	@Override
	protected Send getSendItem(Object item) {
		if (item instanceof Send) {
			return ((Send)item).getCallback();
		} else {
			return null;
		}
	}
		
	/**
	 * get the text for the general report
	 * @return the UI-Text
	 */
	@Override
	protected String getGeneralText() {
		// The general, HAC and PTK reports all use the same title text.
		return Messages.getString("CallbackProtocolAction.title");
	}
	
	/**
	 * get the text for the hac report
	 * @return the UI-Text
	 */
	@Override
	protected String getHacText() {
		return Messages.getString("CallbackProtocolAction.title");
	}
	
	/**
	 * get the text for the ptk report
	 * @return the UI-Text
	 */
	@Override
	protected String getPtkText() {
		return Messages.getString("CallbackProtocolAction.title");
	}
	
	/**
	 * returns the title of the selected error dialog
	 * @param send the selected send
	 * @return the title for the dialog
	 */
	@Override
	protected String getTitle(Send send) {
		// The dialog title gets the original send type as {0} and the order number as {1}.
		return MessageFormat.format(Messages.getString("CallbackProtocolAction.dialog.title"),send.getOriginalSendType(),send.getOrderNumber());
	}

}
