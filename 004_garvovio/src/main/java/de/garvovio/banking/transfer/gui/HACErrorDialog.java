package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.core.HACDialog;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Preference;

import io.ebean.Query;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * {@link HACDialog} with an option to hide further error protocol dialogs.
 */
public class HACErrorDialog extends HACDialog
{
    /**
     * Created in createHideErrorProtocolsButton and read in evaluateHideErrorProtocolsButton.
     */
    private Button hideMessagesButton;

    
    /**
     * Constructor.
     * 
     * @see HACDialog#HACDialog(Shell, String, String, Query)
     *
     * @param shell
     * @param ebicsLayerProtocolName
     * @param ebicsLayerProtocolTitle
     * @param query
     */
    public HACErrorDialog(Shell shell, String ebicsLayerProtocolName, String ebicsLayerProtocolTitle, Query<HacEntry> query)
    {
        super(shell, ebicsLayerProtocolName, ebicsLayerProtocolTitle, query);
    }
    
    /**
     * Creates the checkbox "Don't show this dialog again."
     * 
     * @see de.garvovio.banking.core.HACDialog#createHideErrorProtocolsButton(Composite)
     */
    protected void createHideErrorProtocolsButton(Composite parent)
    {
        hideMessagesButton = new Button(parent, SWT.CHECK);
        hideMessagesButton.setText(Messages.getString("ProtocolAction.dontShowErrorPTKAgain"));
    }
    
    /**
     * @see de.garvovio.banking.core.HACDialog#evaluateHideErrorProtocolsButton()
     */
    protected void evaluateHideErrorProtocolsButton()
    {
        // Stored per application and current user. The stored value is the inverse of the
        // checkbox: checked means the error dialog is no longer displayed.
        DatabasePreferenceStore preferenceStore = new DatabasePreferenceStore(Preference.ApplicationId.TRANSFER, Util.getCurrentUser());
        preferenceStore.setValue(PreferenceConstants.DISPLAY_PROTOCOL_ERROR_DIALOG, !hideMessagesButton.getSelection());
    }
    
}
