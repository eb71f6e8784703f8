/*
 * Property page that lets a permitted user view and edit the CFONB320 customer ID kept in a bank's
 * payment properties. createContents gets the bank from the page element and fills a text field
 * with the stored ID or the default. It also filters typed input against the CFONB320 character
 * pattern. performOk writes the trimmed field back and saves it, while performDefaults only resets
 * the field to the default.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLPropertyPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.util.PaymentUtils;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CFONB320BankPropertyPage extends BLPropertyPage {

    private Text customerIdTF;

    /**
     * Only users allowed to record payments may use this page.
     */
    @Override
    protected boolean checkPermission()
    {
        return PreferenceUtil.doAllowPaymentRecording(Util.getCurrentUser());
    }

    @Override
    protected Control createContents(Composite parent)
    {
        // When the permission check fails, no fields are built and the parent itself is returned
        // as the page content.
        if (!checkPermission(parent))
        {
            return parent;
        }
        Bank b = (Bank)getElement().getAdapter(Bank.class);
        Composite client = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(2, false);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        client.setLayout(layout);

        Label l = new Label(client, SWT.NONE);
        l.setText(BankingApiMessages.getString("GeneralMessages.customerID"));
        customerIdTF = new Text(client, SWT.BORDER);
        customerIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        customerIdTF.addVerifyListener(new VerifyListener()
        {
            public void verifyText(VerifyEvent e)
            {
                // A keystroke is accepted only if its character matches the CFONB320 GUI pattern.
                // Accepted text then goes through the CFONB string conversion with a length of 16.
                e.doit = de.garvovio.banking.api.Util.isCharacterValid(e.character, CFONB320Payment.GUI_PATTERN);
                if (e.doit)
                {
                    e.text = convertString(e.text, 16);
                }
            }

        });
        // The 16-character limit matches the length passed to the conversion in the verify
        // listener.
        customerIdTF.setTextLimit(16);

        PaymentProperties pp = PaymentProperties.findForBank(b.getBankSettings());
        String customerId = pp.getCfonb320CustomerId();
        // A missing or empty stored ID falls back to the default customer ID.
        if (customerId != null && customerId.length() != 0) {
            customerIdTF.setText(customerId);
        } else {
            customerIdTF.setText(CFONB320Payment.DEFAULT_CUSTOMER_ID);
        }

        Dialog.applyDialogFont(client);
        return client;
    }

    private String convertString(String s, int length)
    {
        return PaymentUtils.getCFONBString(s, length);
    }

    @Override
    protected void performDefaults()
    {
        customerIdTF.setText(CFONB320Payment.DEFAULT_CUSTOMER_ID);
    }

    @Override
    public boolean performOk()
    {
        PaymentProperties pp = PaymentProperties.findForBank(((Bank)getElement().getAdapter(Bank.class))
                .getBankSettings());
        // Input that is blank after trimming is stored as the default ID instead of an empty
        // string.
        if (customerIdTF.getText() != null && customerIdTF.getText().trim().length() > 0) 
        {
            pp.setCfonb320CustomerId(customerIdTF.getText().trim());
        }
        else
        {
            pp.setCfonb320CustomerId(CFONB320Payment.DEFAULT_CUSTOMER_ID);
        }
        // Once the properties are saved, the page always reports success.
        pp.save();
        return true;
    }

}
