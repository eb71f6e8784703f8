/*
 * Shows and stores one per-bank setting, whether DTAZV output uses one logical file per order, as
 * a check box on a property page. createContents checks permission first, then takes the Bank from
 * the page element, builds the check box and calls initialize, which reads the PaymentProperties
 * of the bank's settings. performOk writes the box state back and saves it at once.
 * performDefaults only resets the box to checked and saves nothing, so the reset is kept only if
 * performOk runs afterwards.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPropertyPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentProperties;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class DTAZVBankPropertyPage extends BLPropertyPage {

    private Bank bank;
    private Button oneLogicalFileButton;

    private static final String CONTEXT_HELP = "de.garvovio.banking.dta.jobs_dta_payments";


    /**
     * Access rule for the page: payment recording must be allowed for the current user.
     */
    protected boolean checkPermission() {
        return PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser());
    }


    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    protected Control createContents(Composite parent) {

        // Without permission the parent itself is returned and no check box is built, so
        // initialize never runs.
        if (!checkPermission(parent)) {
            return parent;
        }

        IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
        if (helpSystem != null) {
            helpSystem.setHelp(parent, CONTEXT_HELP);
        }

        // bank must be set before initialize and performOk, which both read its settings; a
        // missing adapter would fail there.
        bank = (Bank) getElement().getAdapter(Bank.class);

        // composite for the DTAZV settings
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(1, false);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        composite.setLayout(layout);

        oneLogicalFileButton = new Button(composite, SWT.CHECK);
        oneLogicalFileButton.setText(BankingApiMessages.getString("GeneralMessages.oneLogicalFilePerOrder"));

        // initialize the fields with the data stored
        initialize();

        Dialog.applyDialogFont(composite);

        return composite;
    }


    /**
     * Initialize the fields with the payment properties of the bank
     */
    private void initialize() {
        PaymentProperties props = PaymentProperties.findForBank(bank.getBankSettings());
        // The stored flag is a Boolean, and null means nothing was saved yet; it is shown as true,
        // the same default that performDefaults and DTAZVConverter use.
        if (props.getDtazvOneLogicalFilePerOrder() != null) {
            oneLogicalFileButton.setSelection(props.getDtazvOneLogicalFilePerOrder());
        } else {
            // default
            oneLogicalFileButton.setSelection(true);
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.dialogs.DialogPage#performDefaults()
     */
    protected void performDefaults() {
        // restore default values
        oneLogicalFileButton.setSelection(true);
    }


    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.preference.PreferencePage#performOk()
     */
    public boolean performOk() {
        PaymentProperties props = PaymentProperties.findForBank(bank.getBankSettings());
        // The box state is always written, even if unchanged, so after the first OK the property
        // is never null again.
        props.setDtazvOneLogicalFilePerOrder(oneLogicalFileButton.getSelection());
        props.save();
        return true;
    }
}
