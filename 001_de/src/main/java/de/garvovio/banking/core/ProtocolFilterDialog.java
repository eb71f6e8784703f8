package de.garvovio.banking.core;

import de.garvovio.banking.Messages;

import org.eclipse.swt.widgets.Shell;

/**
 * Filter of the entries of an EBICS protocol (customer protocol or HAC). Its criteria are always
 * complete, so there is nothing to check.
 */
public abstract class ProtocolFilterDialog extends FilterDialog {

	public ProtocolFilterDialog(Shell parentShell) {
		super(parentShell, Messages.getString("ProtocolAction.filter"), null); //$NON-NLS-1$
	}

	@Override
	protected void checkPage() {
	}
}
