/*
 * Protocol-entry dialog that adds a "don't show again" checkbox. It stores the inverse of the
 * checkbox as the current user's transfer preference that decides whether the protocol error
 * dialog is shown.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.core.PTKDialog;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.PtkEntry;

import io.ebean.Query;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class PTKErrorDialog extends PTKDialog {
	private Button hideMessagesButton;

	public PTKErrorDialog(Shell parentShell, String aktion, String orderRepresentation, Query<PtkEntry> entryQuery) {
		super(parentShell, aktion, orderRepresentation, entryQuery);
	}

	@Override
	protected void createHideErrorProtocolsButton(Composite parent) {
		// An SWT check button starts unticked, so leaving it alone stores true.
		hideMessagesButton = new Button(parent, SWT.CHECK);
		hideMessagesButton.setText(Messages.getString("ProtocolAction.dontShowErrorPTKAgain")); //$NON-NLS-1$
	}

	@Override
	protected void evaluateHideErrorProtocolsButton() {
		DatabasePreferenceStore preferenceStore = new DatabasePreferenceStore(Preference.ApplicationId.TRANSFER, Util.getCurrentUser());
		// The value is inverted, so ticking the box stores false, meaning the dialog is not shown.
		// It is written on every evaluation, so an unticked box sets it back to true.
		preferenceStore.setValue(PreferenceConstants.DISPLAY_PROTOCOL_ERROR_DIALOG, !hideMessagesButton.getSelection());
	}
}
