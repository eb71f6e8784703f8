/*
 * Adds an address field to the recipient page: a read-only multi-line text shows the address, and
 * a button beside it opens an address wizard that works through an AddressHandler bound to that
 * text and this page. Address lines are limited by a shared AddressLineInfo, built from the static
 * constants and a SEPA pattern, unless the caller passes its own.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public abstract class RecipientPageWithAddress<T extends AbstractRecipient> extends RecipientPage<T> {

    /**
     * At most 2 lines of at most 70 characters each, checked against the SEPA GUI pattern; the
     * shorter overloads pass these on as addressLineInfo.
     */
    private static final int maxCountAddressLines = 2;

    private static final java.util.regex.Pattern addressLinePattern = RegularExpressions.SEPA_GUI.getPattern();

    private static final int maxAddressLineLength = 70;

    static final AddressLineInfo addressLineInfo = new AddressLineInfo(maxCountAddressLines, addressLinePattern, maxAddressLineLength);

    private Button enterAddressButton;
    
    /**
     * Replaced on each call of createAddressTFWithButton; it is what the wizard opened by the
     * button reads and edits.
     */
    protected AddressHandler addressHandler;

    protected RecipientPageWithAddress(String pageName, String messagePrefix, T recipient) {
        super(pageName, messagePrefix, recipient);
    }

    protected void createAddressTFWithButton(Composite top) {
        createAddressTFWithButton(top, false, addressLineInfo);
    }

    protected void createAddressTFWithButton(Composite top, final boolean allowStructuredAddress) {
        createAddressTFWithButton(top, allowStructuredAddress, addressLineInfo);
    }

    /**
     * allowStructuredAddress selects StructuredAddressWizard instead of AddressWizard when the
     * button is pressed.
     */
    protected void createAddressTFWithButton(Composite top, final boolean allowStructuredAddress, final AddressLineInfo addressLineInfo) {
        Composite table = createAddressGroup(top);

        Text addresseTF = new Text(table, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY);
        addresseTF.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        addressHandler = new AddressHandlerWithTF(addresseTF, this);

        enterAddressButton = new Button(table, SWT.PUSH);
        enterAddressButton.setText(GeneralTexts.DEFAULT.ENTER);
        enterAddressButton.setEnabled(true);

        if (isReadOnly) 
            enterAddressButton.setEnabled(false);
        else {
            enterAddressButton.addSelectionListener(new SelectionAdapter() {

                public void widgetSelected(SelectionEvent e) {
                    WizardDialog dialog = new AddressWizardDialog(getShell(), allowStructuredAddress ? new StructuredAddressWizard(addressHandler, addressLineInfo) : new AddressWizard(
                            addressHandler, addressLineInfo));
                    // Non-blocking, so open returns at once and the listener does not wait for the
                    // dialog to close.
                    dialog.setBlockOnOpen(false);
                    dialog.open();
                }
            });
        }
    }

    /**
     * Two-column composite without margins that holds the text field and the button in one row.
     */
    private Composite createAddressGroup(Composite top) {
        Composite table = new Composite(top, SWT.NONE);

        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        table.setLayout(layout);
        table.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        return table;
    }

    // ////////
    // THESE METHODS MIGHT BE OVERRIDDEN IN CHILD CLASSES
    // ////////

    protected boolean checkRecipientAddress() {
        // By default any address is accepted; subclasses override this to add their own rules.
        return true;
    }

}
