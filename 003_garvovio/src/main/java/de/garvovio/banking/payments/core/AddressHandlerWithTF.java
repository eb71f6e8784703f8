/*
 * Shows an address as its localized text in one text field and, when a page is given, lets that
 * page re-validate after each change.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.format.AddressData;

import java.util.Locale;

import org.eclipse.swt.widgets.Text;

public class AddressHandlerWithTF extends AddressHandler
{
    private Text tf;
    private BaseWizardPage parentPage;

    public AddressHandlerWithTF(Text tf, BaseWizardPage parentPage)
    {
        this.tf = tf;
        this.parentPage = parentPage;
    }

    @Override
    protected void displayAddress(AddressData data)
    {
        if(data != null)
        {
            tf.setText(data.getInformation(Locale.getDefault()));
        }
        else
        {
            // A null address clears the field instead of keeping the old text.
            tf.setText("");
        }

        // The page is optional; checkData runs after the text is set so validation sees the new
        // value.
        if(parentPage != null)
        {
            parentPage.checkData();
        }
    }

}
