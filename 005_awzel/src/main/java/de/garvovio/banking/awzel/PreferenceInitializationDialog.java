/*
 * Dialog that asks the user for the first AWZel settings: whether to collect from statements,
 * whether to collect from payments, and whether to remember that choice. The two collect boxes
 * start from the plugin preference store, while the remember box starts from the enum's default
 * value. Pressing OK writes all three boxes back to the store before the dialog closes, so a
 * caller that blocks on open() reads the user's choice right after it returns.
 */
package de.garvovio.banking.awzel;

import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for configuring the AWZel settings for the first time.
 * 
 */
public final class PreferenceInitializationDialog extends Dialog {

    /**
     * Text shown above the checkboxes; it is passed in so that each caller can explain why the
     * dialog appeared.
     */
    private final String infoMessage;
    /**
     * The three buttons stay null until createDialogArea runs, which is why okPressed checks each
     * one first.
     */
    private Button collectFromStatementsButton;
    private Button collectFromPaymentsButton;
    private Button rememberOnStartupButton;
    
    /**
     * Constructor
     * 
     * @param infoMessage The info message to display
     */
    public PreferenceInitializationDialog(String infoMessage) {
        // Display.getCurrent() is only non-null on the SWT UI thread, so this dialog has to be
        // built on that thread.
        super(Display.getCurrent().getActiveShell());
        this.infoMessage = infoMessage;
    }

    @Override
    protected void configureShell(Shell shell) {
    	super.configureShell(shell);
    	shell.setText(Messages.getString("PreferenceInitializationDialog.title"));
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        
        Composite comp = (Composite)super.createDialogArea(parent);
        
        Label descLabel = new Label(comp, SWT.WRAP);
        descLabel.setText(infoMessage);
        // The width hint of 300 with SWT.WRAP makes long info text wrap instead of widening the
        // dialog.
        GridData layoutData = new GridData(SWT.FILL, GridData.CENTER, true, false);
        layoutData.widthHint = 300;
        descLabel.setLayoutData(layoutData);
        
        collectFromStatementsButton = new Button(comp, SWT.CHECK);
        collectFromStatementsButton.setText(PreferenceConstants.COLLECT_FROM_STATEMENTS.getLabel(Locale.getDefault()));
        collectFromStatementsButton.setSelection(Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.COLLECT_FROM_STATEMENTS));
        
        collectFromPaymentsButton = new Button(comp, SWT.CHECK);
        collectFromPaymentsButton.setText(PreferenceConstants.COLLECT_FROM_PAYMENTS.getLabel(Locale.getDefault()));
        collectFromPaymentsButton.setSelection(Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.COLLECT_FROM_PAYMENTS));

        rememberOnStartupButton = new Button(comp, SWT.CHECK);
        rememberOnStartupButton.setText(PreferenceConstants.REMEMBER_ON_STARTUP.getLabel(Locale.getDefault()));
        // The selection comes from the enum default ("true") and not from the store, so this box
        // starts checked every time the dialog opens.
        rememberOnStartupButton.setSelection(Boolean.valueOf(PreferenceConstants.REMEMBER_ON_STARTUP.getDefaultValue()));
        
        Dialog.applyDialogFont(comp);
		return comp;
        
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Only an OK button is created, so the button bar gives no way to leave without saving the
        // settings.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    }

    @Override
    protected void okPressed() {
    	if (collectFromStatementsButton != null) {
    		Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.COLLECT_FROM_STATEMENTS, collectFromStatementsButton.getSelection());
    	}
    	if (collectFromPaymentsButton != null) {
    		Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.COLLECT_FROM_PAYMENTS, collectFromPaymentsButton.getSelection());
    	}
    	if (rememberOnStartupButton != null) {
    		Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.REMEMBER_ON_STARTUP, rememberOnStartupButton.getSelection());
    	}
        // The super call closes the dialog with the OK return code, after the values above have
        // been stored.
        super.okPressed();
    }
    
}
