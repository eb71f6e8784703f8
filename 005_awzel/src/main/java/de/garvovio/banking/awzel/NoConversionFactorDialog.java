package de.garvovio.banking.awzel;

import de.garvovio.banking.awzel.api.AwzelApi;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * 
 * A Dialog which is shown when this plugin encounters an amount of money in a currency without known conversion
 * factor. <br>
 * In this case the user has to carefully decide if he or she still wants that information to be imported.
 *
 */
public final class NoConversionFactorDialog extends Dialog implements SelectionListener {

    /** The currency display name of the amount of money which is unknown to this plugin. */    
    private final String currencyDisplayName;
    
    /** Radio button for the preference setting to never report. */
    private Button noConversionFactorNeverReport;
    
    /** Radio button for the preference setting to prompt the user to report. */
    private Button noConversionFactorPromptReport;
    
    /** Radio button for the preference setting to always report. */
    private Button noConversionFactorAlwaysReport;

    /**
     * Creates the dialog on the currently active shell.
     * 
     * @param currencyDisplayName The display name of the currency of the amount of money that is unknown to this
     *            application.
     */
    public NoConversionFactorDialog(final String currencyDisplayName) {
        
        // Display.getCurrent() is null off the UI thread, so the dialog has to be constructed on
        // it, as the syncExec in the collector does.
        super(Display.getCurrent().getActiveShell());
        
        this.currencyDisplayName = currencyDisplayName;
    }

    protected Control createDialogArea(final Composite parent) {
        
        getShell().setText(Messages.getString("NoConversionFactorDialog.title")); //$NON-NLS-1$

        Composite composite = (Composite) super.createDialogArea(parent);
        
        // If the stored value is none of never, prompt or always, no radio button starts selected.
        String preference = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.REPORT_WITHOUT_CONVERSION);
        
        // Hint message
        Label label = new Label(composite, SWT.WRAP);
        GridData layoutData = new GridData(SWT.FILL, SWT.WRAP, true, false);
        // A wrapping label needs a width hint; without one its preferred width is that of the full
        // unwrapped text.
        layoutData.widthHint = 300;
        label.setLayoutData(layoutData);
        // {0} is the currency name and {1} the minimum report amount, which is always formatted as
        // euros in the default locale.
        label.setText(MessageFormat.format(
            Messages.getString("NoConversionFactorDialog.message"), currencyDisplayName, PaymentUtils.formatAmount( //$NON-NLS-1$
                AwzelApi.MIN_REPORT_AMOUNT, Currency.getInstance("EUR"), Locale.getDefault()))); //$NON-NLS-1$
        
        // Preference to report without conversion
        Label label2 = new Label(composite, SWT.NONE);
        label2.setText(PreferenceConstants.REPORT_WITHOUT_CONVERSION.getLabel(Locale.getDefault()));

        // Rows are expected in the order never, prompt, always, matching the value each button is
        // compared with below. Only the first column of each row, the label, is used.
        String[][] options = PreferenceConstants.REPORT_WITHOUT_CONVERSION.getSelectableOptions(Locale.getDefault());
        
        Composite composite2 = new Composite(composite, SWT.NONE);
        composite2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        // Three columns put the three radio buttons on one row.
        composite2.setLayout(new GridLayout(3, false));
        
        noConversionFactorNeverReport = new Button(composite2, SWT.RADIO);
        noConversionFactorNeverReport.setText(options[0][0]);
        noConversionFactorNeverReport.setSelection("never".equals(preference)); //$NON-NLS-1$
        noConversionFactorNeverReport.addSelectionListener(this);

        noConversionFactorPromptReport = new Button(composite2, SWT.RADIO);
        noConversionFactorPromptReport.setText(options[1][0]);
        noConversionFactorPromptReport.setSelection("prompt".equals(preference)); //$NON-NLS-1$
        noConversionFactorPromptReport.addSelectionListener(this);

        noConversionFactorAlwaysReport = new Button(composite2, SWT.RADIO);
        noConversionFactorAlwaysReport.setText(options[2][0]);
        noConversionFactorAlwaysReport.setSelection("always".equals(preference)); //$NON-NLS-1$
        noConversionFactorAlwaysReport.addSelectionListener(this);

        Dialog.applyDialogFont(composite);

        return composite;
    }

    /**
    * Interface method from SelectionListener.
    * 
    * @param event A selection event of a check box or similar component.
    */
    public void widgetSelected(final SelectionEvent event) {

        // Clears the other two buttons so at most one choice stays selected after a click.
        if (event.getSource() == noConversionFactorNeverReport) {
            noConversionFactorPromptReport.setSelection(false);
            noConversionFactorAlwaysReport.setSelection(false);
        } else if (event.getSource() == noConversionFactorPromptReport) {
            noConversionFactorNeverReport.setSelection(false);
            noConversionFactorAlwaysReport.setSelection(false);
        } else if (event.getSource() == noConversionFactorAlwaysReport) {
            noConversionFactorNeverReport.setSelection(false);
            noConversionFactorPromptReport.setSelection(false);
        }
    }
        
    /**
     * Interface method from SelectionListener.
     * 
     * @param event A selection event of a check box or similar component.
     */
    public void widgetDefaultSelected(final SelectionEvent event) {
        
        this.widgetSelected(event);
    }

    protected void createButtonsForButtonBar(final Composite parent) {
        
        // create yes and no buttons
        createButton(parent, IDialogConstants.YES_ID, IDialogConstants.YES_LABEL, true);
        createButton(parent, IDialogConstants.NO_ID, IDialogConstants.NO_LABEL, false);
    }

    /**
     * Yes stores the chosen value; No closes without touching the preference.
     */
    protected void buttonPressed(final int buttonId) {

        if (buttonId == IDialogConstants.YES_ID) {
            
            String choice;
            // A button is null when the dialog area was never created.
            if ((noConversionFactorNeverReport != null) && noConversionFactorNeverReport.getSelection()) {

                choice = "never"; //$NON-NLS-1$
                
            } else if ((noConversionFactorPromptReport != null) && noConversionFactorPromptReport.getSelection()) {

                choice = "prompt"; //$NON-NLS-1$
                
            } else if ((noConversionFactorAlwaysReport != null) && noConversionFactorAlwaysReport.getSelection()) {
                
                choice = "always"; //$NON-NLS-1$

            } else {
                
                // Yes with no button selected returns early, so the dialog stays open and nothing
                // is stored.
                return;
            }
            
            Activator.getDefault().getPreferenceStore().setValue(
                PreferenceConstants.REPORT_WITHOUT_CONVERSION, choice);
        }
        
        // The button id becomes the result of open(), so Yes yields IDialogConstants.YES_ID, which
        // the collector tests for.
        setReturnCode(buttonId);
        close();

        super.buttonPressed(buttonId);
    }
}
