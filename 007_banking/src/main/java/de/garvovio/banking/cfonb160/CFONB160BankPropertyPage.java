/*
 * Builds a bank property page where permitted users edit the CFONB160 sender id and a checkbox
 * labelled for using another currency, both stored in the bank's PaymentProperties. createContents
 * loads the stored values into the widgets. performDefaults clears the widgets only. performOk
 * looks the properties up again and saves the widget values, so nothing is persisted until OK.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPropertyPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.util.PaymentUtils;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CFONB160BankPropertyPage extends BLPropertyPage {

    private Text senderIdTF;
    private Button xpfButton;

    @Override
    protected boolean checkPermission() {
        // The page is editable only when the current user is allowed to record payments.
        return PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser());
    }

    @Override
    protected Control createContents(Composite parent) {
        // do not create page
        if (!checkPermission(parent)) {
            // Returning the parent itself means neither the text field nor the checkbox is
            // created.
            return parent;
        }

        // The bank is adapted from the element the page was opened on; performOk repeats this
        // lookup before saving.
        final Bank bank = (Bank) getElement().getAdapter(Bank.class);

        final Composite comp = new Composite(parent, SWT.NONE);
        // Two columns: the label and sender id field share a row, while the checkbox spans both.
        final GridLayout layout = new GridLayout(2, false);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        comp.setLayout(layout);

        // create sender id
        final Label senderIdlabel = new Label(comp, SWT.NONE);
        senderIdlabel.setText(Messages.getString("CFONB160Payment.si")); //$NON-NLS-1$

        senderIdTF = new Text(comp, SWT.BORDER);
        senderIdTF.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        senderIdTF.addVerifyListener(new VerifyListener() {
            @Override
            public void verifyText(VerifyEvent e) {
                // Each typed character is tested against the DIGITS pattern; rejected input leaves
                // the field unchanged, and accepted text is passed through the CFONB conversion
                // before insertion.
                e.doit = de.garvovio.banking.api.Util.isCharacterValid(e.character, CFONB160Payment.DIGITS);
                if (e.doit) {
                    e.text = convertString(e.text, 6);
                }
            }
        });

        // The limit matches the size of 6 passed to convertString.
        senderIdTF.setTextLimit(6);

        final PaymentProperties properties = PaymentProperties.findForBank(bank.getBankSettings());

        // A null stored sender id is shown as an empty field.
        String senderId = "";
        if (properties.getCfonb160SenderId() != null) {
            senderId = properties.getCfonb160SenderId();
        }
        senderIdTF.setText(senderId);

        xpfButton = new Button(comp, SWT.CHECK);
        xpfButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false, 2, 1));
        xpfButton.setText(Messages.getString("CFONB160BankPropertyPage.useOtherCurrency"));

        // A null stored flag is shown as unchecked.
        if (properties.getCfonb160AllowXpf() != null) {
            xpfButton.setSelection(properties.getCfonb160AllowXpf());
        } else {
            xpfButton.setSelection(false);
        }

        Dialog.applyDialogFont(comp);

        return comp;
    }

    private String convertString(final String text, final int size) {
        final String value = PaymentUtils.getCFONBString(text, size);

        return value;
    }

    @Override
    protected void performDefaults() {
        senderIdTF.setText("");
        xpfButton.setSelection(false);
    }

    @Override
    public boolean performOk() {
        final Bank bank = (Bank) getElement().getAdapter(Bank.class);

        final PaymentProperties properties = PaymentProperties.findForBank(bank
                .getBankSettings());

        // Blank input is stored as an empty string rather than null, and other input is trimmed,
        // so "  123456 " is saved as "123456".
        if (senderIdTF.getText() != null && senderIdTF.getText().trim().length() > 0) {
            properties.setCfonb160SenderId(senderIdTF.getText().trim());
        } else {
            properties.setCfonb160SenderId("");
        }

        properties.setCfonb160AllowXpf(xpfButton.getSelection());
        // Properties are saved immediately, and the method always returns true so the page can
        // close.
        properties.save();

        return true;
    }
}
