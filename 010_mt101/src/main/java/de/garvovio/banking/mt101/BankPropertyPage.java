/*
 * Shows and edits two per-bank MT101 payment file settings as checkboxes: one for the SWIFT header
 * and one for one logical file per order. createContents resolves the bank from the page element,
 * builds both checkboxes and loads their states from the bank's PaymentProperties. performOk
 * writes both selections back and saves them. The page content is only built when the current user
 * is allowed to record payments.
 */
package de.garvovio.banking.mt101;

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

public class BankPropertyPage extends BLPropertyPage
{
    /**
     * Adapted from the page element in createContents. initialize and performOk both read its bank
     * settings, so it must be set before either runs.
     */
    private Bank bank;

    private Button swiftHeader;
    private Button oneLogicalFileButton;

    private static final String CONTEXT_HELP = "de.garvovio.banking.mt101.jobs_mt101_payments";

    @Override
    protected boolean checkPermission()
    {
        return PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser());
    }

    @Override
    protected Control createContents(Composite parent)
    {
        // Without permission the parent is returned unchanged and no checkboxes are created.
        if (!checkPermission(parent))
        {
            return parent;
        }

        IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();

        if (helpSystem != null)
        {
            helpSystem.setHelp(parent, CONTEXT_HELP);
        }

        bank = (Bank) getElement().getAdapter(Bank.class);

        Composite container = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(1, false);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        container.setLayout(layout);

        swiftHeader = new Button(container, SWT.CHECK);
        swiftHeader.setText(BankingApiMessages.getString("GeneralMessages.swiftHeader"));

        oneLogicalFileButton = new Button(container, SWT.CHECK);
        oneLogicalFileButton.setText(BankingApiMessages.getString("GeneralMessages.oneLogicalFilePerOrder"));

        initialize();

        Dialog.applyDialogFont(container);

        return container;
    }

    /**
     * Initialize the payment file controls.
     */
    private void initialize()
    {
        PaymentProperties properties = PaymentProperties.findForBank(bank.getBankSettings());
        swiftHeader.setSelection(properties.getMT101SwiftHeader());
        // A stored null means the flag was never set, and it is shown as selected. performDefaults
        // uses the same default, and so does MT101Converter.getOneLogicalFilePerOrder when it
        // converts.
        if (properties.getMT101OneLogicalFilePerOrder() != null)
        {
            oneLogicalFileButton.setSelection(properties.getMT101OneLogicalFilePerOrder());
        }
        else
        {
            oneLogicalFileButton.setSelection(true);
        }
    }

    @Override
    protected void performDefaults()
    {
        swiftHeader.setSelection(false);
        oneLogicalFileButton.setSelection(true);
    }

    @Override
    public boolean performOk()
    {
        // Looks the properties up again instead of keeping the ones loaded in initialize, then
        // overwrites both flags with the current checkbox states before saving. Returning true
        // lets the page close.
        PaymentProperties properties = PaymentProperties.findForBank(bank.getBankSettings());
        properties.setMT101SwiftHeader(swiftHeader.getSelection());
        properties.setMT101OneLogicalFilePerOrder(oneLogicalFileButton.getSelection());
        properties.save();
        return true;
    }
}
