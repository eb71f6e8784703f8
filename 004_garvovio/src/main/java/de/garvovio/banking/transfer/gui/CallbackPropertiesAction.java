/*
 * Properties action for the callback of a selected send: it relabels the inherited action and
 * resolves each item to the send's callback instead of the send itself.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.database.vo.Send;

import org.eclipse.swt.widgets.Shell;

public class CallbackPropertiesAction extends SendPropertiesAction {

	public CallbackPropertiesAction(Shell parentShell, ExtendedTableViewer viewer, PermissionChecker checker) {
		super(parentShell, viewer, checker);
		setText(Messages.getString("CallbackPropertiesAction.title"));
	}

	@Override
	protected Send getSendItem(Object item) {
		// An item that is not a Send gives null.
		if (item instanceof Send) {
			return ((Send)item).getCallback();
		} else {
			return null;
		}
	}


	
	
}
