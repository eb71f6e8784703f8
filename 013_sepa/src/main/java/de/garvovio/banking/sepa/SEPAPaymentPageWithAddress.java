/*
 * Builds the shared part of a SEPA payment wizard page that shows a chosen originator and
 * recipient through disabled name and country fields, with address details in a hover decoration.
 * A recipient typed or proposed in the selector is resolved on focus loss through the subclass's
 * findRecipientVO and handed to recipientHasChanged. Originator changes come from the combo, from
 * an account lookup, or from the create and modify dialogs, and all of them end in
 * displayAddressData. The dialog paths reload the combo, reselect by name and then call checkData
 * so validation sees the new values. The execution date defaults to the next working day, and the
 * page reports neither a sequence type nor a debit type.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.AddressUtil;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.banking.payments.core.AbstractRecipientWithAddress;
import de.garvovio.banking.payments.core.RecipientContentProposalProvider;
import de.garvovio.format.AddressData;
import de.garvovio.util.DateUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.fieldassist.ContentAssistCommandAdapter;

public abstract class SEPAPaymentPageWithAddress extends BaseSEPAPaymentPage {

    protected Text originatorNameReadOnlyTF;

    protected Text originatorCountryReadOnlyTF;

    protected Text recipientNameReadOnlyTF;

    protected Text recipientCountryReadOnlyTF;

    protected Button originatorModifyButton;

    protected Button recipientModifyButton;

    /**
     * Set by the account lookup, by a combo change or by the originator dialogs, and null when no
     * stored SEPA originator matches; the modify dialog acts only while it is non-null.
     */
    protected SEPAOriginator selectedOriginator;

    protected AddressData originatorAddressData;

    protected AddressData recipientAddressData;

    /**
     * Created in createOriginatorSelector and used by displayAddressData without a null check, so
     * the originator selector must be built before any originator data is displayed.
     */
    protected ControlDecoration originatorDecoration;

    protected ControlDecoration recipientDecoration;

    private final AddressUtil addressUtil = AddressUtil.getInstance();

    protected Text recipientSelector;

    protected AbstractRecipientWithAddress selectedRecipient;

    protected Text recipientAccountNumberReadOnlyTF;

    protected Text recipientBankCodeReadOnlyTF;

    public SEPAPaymentPageWithAddress(String title, String description, SEPAPayment payment, boolean readOnly) {
        super(title, description, payment, readOnly);
    }

    /**
     * The field is disabled rather than editable, so users cannot type into it and its text
     * changes only through code on this page.
     */
    protected Text createReadOnlyTextField(Composite comp) {
        Text readOnlyTF = new Text(comp, SWT.BORDER);
        readOnlyTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        readOnlyTF.setEnabled(false);
        return readOnlyTF;
    }

    @Override
    protected String getRecipientName() {
        // Returns an empty name while the recipient controls have not been created yet.
        return recipientNameReadOnlyTF != null ? recipientNameReadOnlyTF.getText() : "";
    }

    /**
     * Requires the country field to exist; a value of only spaces trims to length 0 and counts as
     * no country.
     */
    protected boolean hasRecipientCountry() {
        return StringUtils.checkNullAndTrim(this.recipientCountryReadOnlyTF.getText()).length() > 0;
    }

    /**
     * Besides returning false for an empty or blank value, this marks the page incomplete with the
     * mandatory message; no format check is done here.
     */
    protected boolean isRecipientAccNumberValid() {
        String recipientAccNo = StringUtils.checkNullAndTrim(recipientAccountNumberReadOnlyTF.getText());
        if (recipientAccNo.length() == 0) {
            setPageIncomplete(getMessageRecipientAccNumberIsMandatory());
            return false;
        }

        return true;
    }

    /**
     * Lays out a four-column row: the selector text, the display-name button, Modify and New.
     */
    protected void createRecipientSelector(Composite comp) {
        Composite selectorComp = new Composite(comp, SWT.NONE);
        selectorComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        selectorComp.setLayout(new GridLayout(4, false));

        recipientSelector = new Text(selectorComp, SWT.BORDER);
        // The content-proposal image tells the user that suggestions are available in this field.
        final ControlDecoration dec = new ControlDecoration(recipientSelector, SWT.LEFT | SWT.TOP);
        FieldDecoration importantFieldIndicator = FieldDecorationRegistry.getDefault().getFieldDecoration(
                FieldDecorationRegistry.DEC_CONTENT_PROPOSAL);
        dec.setImage(importantFieldIndicator.getImage());

        RecipientContentProposalProvider contentProvider = new RecipientContentProposalProvider(payment, this);
        // The same provider supplies both the proposals and their labels, and typing any ASCII
        // letter or digit opens the proposal popup.
        ContentAssistCommandAdapter adapter = new ContentAssistCommandAdapter(recipientSelector, contentProvider,
                contentProvider, null, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray(), true);
        // An accepted proposal replaces the whole text, so the field then holds exactly one name
        // for findRecipientVO to resolve.
        adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
        adapter.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // Update the recipient data when the selector loses the focus.
        recipientSelector.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Determine the current recipient and set the display name.
                PaymentRecipient recipientTO = findRecipientVO(recipientSelector.getText());
                // A name with no matching recipient leaves the recipient already shown unchanged.
                if (recipientTO != null) {
                    recipientHasChanged(recipientTO, true);
                }
            }
        });

        createRecipientDisplayNameButton(selectorComp);

        // Both buttons start disabled, and their listeners are added only when recording is
        // allowed, so a click does nothing on a page that may not record recipients.
        recipientModifyButton = new Button(selectorComp, SWT.PUSH);
        recipientModifyButton.setText(GeneralTexts.DEFAULT.MODIFY);
        recipientModifyButton.setEnabled(false);

        // This button is used to create a new recipient!
        final Button newButton = new Button(selectorComp, SWT.PUSH);
        newButton.setText(GeneralTexts.DEFAULT.NEW);
        newButton.setEnabled(false);
        // Editing recipients needs both an editable page and unrestricted recipient recording for
        // the current user.
        if (!isReadOnly && PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser())) {
            recipientModifyButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    openModifyRecipientDialog();
                }
            });

            newButton.setEnabled(true);
            newButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    openCreateRecipientDialog();
                }
            });
        }

        // On a read-only page the selector is disabled, so the focus-lost lookup cannot replace
        // the recipient.
        if (isReadOnly) {
            recipientSelector.setEnabled(false);
        }

        // This width hint of 200 gives the selector a preferred width while it still fills the
        // row; it replaces the layout data set on the same control above.
        GridData gdSelector = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gdSelector.widthHint = 200;
        recipientSelector.setLayoutData(gdSelector);
    }

    protected abstract PaymentRecipient findRecipientVO(String name);

    protected abstract void openCreateRecipientDialog();

    private void openModifyRecipientDialog() {
        // After the dialog closes, the display is refreshed from the recipient's PaymentRecipient
        // and checkData revalidates the page.
        if (selectedRecipient != null) {
            selectedRecipient.openModifyDialog(getShell());
            recipientHasChanged(selectedRecipient.getPaymentRecipient(), true);
            checkData();
        }
    }

    /**
     * 
     * Sets the recipient data on the screen.
     * 
     * @param recipientVO
     * @param nameHasChanged
     */
    protected final void recipientHasChanged(PaymentRecipient recipientVO, boolean nameHasChanged) {
        // Forwards only recipientVO to the single-argument overload; the method is final, so
        // subclasses cannot change this routing.
        recipientHasChanged(recipientVO);
    }

    // ******************************************************************************
    // Originator methods
    // ******************************************************************************

    protected void setOriginatorDataFromAccount(String accountName, Account account) {
        // Looks up a SEPA originator by account name within the tenant of the account's bank, or
        // within Tenant.getATenant() when no account is given. For an empty name such as "" the
        // lookup is skipped: selectedOriginator becomes null, the combo gets "", Modify is
        // disabled and the address decoration is hidden.
        if (accountName != null && accountName.length() > 0) {
            // A non-null account is expected to have a bank.
            Tenant tenant = account != null ? account.getBank().getTenant() : Tenant.getATenant();
            PaymentOriginator originatorTO = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, accountName, tenant);
            if (originatorTO != null) {
                selectedOriginator = new SEPAOriginator(originatorTO);
                setOriginator(accountName);
                originatorModifyButton.setEnabled(true);
                setText(accountName, originatorNameReadOnlyTF);
                originatorAddressData = selectedOriginator.getAddress();
                displayAddressData(originatorAddressData, originatorCountryReadOnlyTF, originatorDecoration);
                return;
            }
        }

        // In any other case we can't display a specific originator!
        selectedOriginator = null;
        // We need to set the name, even it is empty!
        setOriginator(accountName);
        // Disable the "Modify" button as no originator is selected!
        originatorModifyButton.setEnabled(false);
        setText(accountName, originatorNameReadOnlyTF);
        // Empty the address data!
        displayAddressData(null, originatorCountryReadOnlyTF, originatorDecoration);
    }

    /**
     * Does the same lookup as setOriginatorDataFromAccount but never calls setOriginator, so the
     * combo keeps its current selection.
     */
    protected void setAdditionalOriginatorDataFromAccount(String accountName, Account account) {
        if (accountName != null && accountName.length() > 0) {
            Tenant tenant = account != null ? account.getBank().getTenant() : Tenant.getATenant();
            PaymentOriginator originatorTO = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, accountName, tenant);
            if (originatorTO != null) {
                selectedOriginator = new SEPAOriginator(originatorTO);
                originatorModifyButton.setEnabled(true);
                setText(accountName, originatorNameReadOnlyTF);
                originatorAddressData = selectedOriginator.getAddress();
                displayAddressData(originatorAddressData, originatorCountryReadOnlyTF, originatorDecoration);
                return;
            }
        }

        // In any other case we can't display a specific originator!
        selectedOriginator = null;
        originatorModifyButton.setEnabled(false);
        setText(accountName, originatorNameReadOnlyTF);
        // Empty the address data!
        displayAddressData(null, originatorCountryReadOnlyTF, originatorDecoration);
    }

    /**
     * The combo and the buttons go into their own four-column row, while the name and country
     * label/field pairs go directly into the parent. When the flag is false no country field is
     * created, originatorCountryReadOnlyTF stays null, and displayAddressData then passes true as
     * the second argument to getAddressInfo.
     */
    protected void createOriginatorSelector(Composite parent, boolean bLeaveACountryFreeForAnInfoFieldForTheMainPageOfTheDialog) {
        Composite selectorComp = new Composite(parent, SWT.NONE);
        selectorComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        selectorComp.setLayout(new GridLayout(4, false));

        createOriginatorCombo(selectorComp, RegularExpressions.SEPA_GUI.getPattern(), 70, false, false);

        originatorModifyButton = new Button(selectorComp, SWT.PUSH);
        originatorModifyButton.setText(GeneralTexts.DEFAULT.MODIFY);
        originatorModifyButton.setEnabled(false);

        // This button is used to create a new originator!
        final Button newButton = new Button(selectorComp, SWT.PUSH);
        newButton.setText(GeneralTexts.DEFAULT.NEW);
        newButton.setEnabled(false);
        // Originator editing needs an editable page and isOriginatorRecordingAllowed.
        if (!isReadOnly && isOriginatorRecordingAllowed()) {
            originatorModifyButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    openModifyOriginatorDialog();
                }
            });

            newButton.setEnabled(true);
            newButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    openCreateOriginatorDialog();
                }
            });
        }

        Label nameLabel = new Label(parent, SWT.NONE);
        nameLabel.setText(GeneralTexts.DEFAULT.NAME);

        originatorNameReadOnlyTF = createReadOnlyTextField(parent);
        // The decoration must exist before setAccountHolderAsOriginator runs below, because that
        // can lead to displayAddressData.
        originatorDecoration = addControlDecoration(originatorNameReadOnlyTF);

        if (bLeaveACountryFreeForAnInfoFieldForTheMainPageOfTheDialog) {
            Label countryLabel = new Label(parent, SWT.NONE);
            countryLabel.setText(GeneralTexts.DEFAULT.COUNTRY);

            originatorCountryReadOnlyTF = createReadOnlyTextField(parent);
        }

        // New payments start with the account holder preselected as originator.
        if (isNewPayment) {
            setAccountHolderAsOriginator();
        }
    }

    private void openCreateOriginatorDialog() {
        SEPAOriginatorWizard wizard = new SEPAOriginatorWizard();
        WizardDialog dialog = new WizardDialog(getShell(), wizard);
        // Only an OK result changes the selection; a cancelled wizard leaves the page as it was.
        if (dialog.open() == Window.OK) {
            // reload the combo box data
            // And select this new originator!
            selectedOriginator = (SEPAOriginator) wizard.getOriginator();
            if (selectedOriginator != null) {
                // The combo is reloaded before setOriginator so the new name is already among the
                // entries when it is selected.
                reloadOriginatorCombo();
                setOriginator(selectedOriginator.getName());
                setOriginatorData(selectedOriginator);
                checkData();
            }
        }
    }

    private void openModifyOriginatorDialog() {
        if (selectedOriginator != null) {
            // The dialog may rename the originator, so the combo is reloaded and then reselected
            // by the current name.
            selectedOriginator.openModifyDialog(getShell());
            reloadOriginatorCombo();
            setOriginator(selectedOriginator.getName());
            setOriginatorData(selectedOriginator);
            checkData();
        }
    }

    @Override
    protected boolean isOriginatorValid() {
        // A missing name field counts as valid; only an existing field that is empty or blank
        // fails.
        if (this.originatorNameReadOnlyTF != null
                && StringUtils.checkNullAndTrim(this.originatorNameReadOnlyTF.getText()).length() == 0) {
            this.setPageIncomplete(this.getMessageOriginatorIsMandatory());
            return false;
        }
        return true;
    }

    /**
     * Sets the originator data.
     */
    @Override
    protected void originatorHasChanged() {
        // The superclass runs first so getOriginator returns the new choice; a null result keeps
        // the previous selectedOriginator and fields.
        super.originatorHasChanged();
        PaymentOriginator originatorTO = this.getOriginator();
        if (originatorTO != null) {
            selectedOriginator = new SEPAOriginator(originatorTO);
            setOriginatorData(selectedOriginator);
        }
    }

    private void setOriginatorData(SEPAOriginator originatorData) {
        // With null, only the sender BIC is cleared; the name and address fields keep their
        // content.
        if (originatorData != null) {
            setText(originatorData.getName(), originatorNameReadOnlyTF);
            originatorAddressData = originatorData.getAddress();
            displayAddressData(originatorAddressData, originatorCountryReadOnlyTF, originatorDecoration);
            setSenderBic(originatorData.getSenderBic());
        } else {
            setSenderBic(null);
        }
    }

    @Override
    protected void displayAddressData(AddressData addressData, Text textfield, ControlDecoration decoration) {
        // The country name goes into the text field, and the formatted address becomes the
        // decoration's hover text.
        if (addressData != null) {
            setText(this.addressUtil.getCountryName(addressData.getCountry()), textfield);
            String addressText = this.addressUtil.getAddressInfo(addressData, textfield == null, Locale.getDefault());
            // The decoration is shown only for a non-empty address text; a null address or an
            // empty text hides it, so the decoration itself must be non-null.
            if (addressText.length() > 0) {
                decoration.show();
                decoration.setDescriptionText(addressText);
                return;
            }
        }
        decoration.hide();
    }

    /**
     * Set the execution date, defaulting to the next working day.
     */
    protected void setExecutionDataOnPage(Date filledExecutionDate, boolean requestedExecution) {
        // The default is based on today's date with the time removed, moved to the next working
        // day by DateUtils.
        Calendar currentDate = DateUtils.getCurrentCalendarWithoutTimeStamp();
        Calendar nextWorkingDate = DateUtils.getNextWorkingDay(currentDate);
        setExecutionDate(filledExecutionDate, nextWorkingDate.getTime());
    }

    /**
     * Store the execution date of this payment.
     * 
     * @param payment current payment object.
     */
    protected void storeExecutionData(SEPAPayment payment) {
        // Only a date is stored, without a time, and the bank's PaymentProperties are passed along
        // with it.
        payment.setHasExecutionTime(false);
        payment.setExecutionDate(getExecutionDate(), PaymentProperties.findForBank(payment.getBank()));
    }

    protected void intializeExecutionDataControls() {
    }

    /**
     * Create the GUI elemenets.
     * 
     * @param parent SWT container composite.
     */
    protected void createExecutionDateControls(Composite parent) {
        // Bundesbank clients use the overload with an extra false argument; other clients use the
        // single-argument form.
        if (Util.isBundesbankClient()) {
            createExecutionDateTF(parent, false);
        } else {
            createExecutionDateTF(parent);
        }
    }

    protected boolean isRecipientAccountsFetchSupported() {
        // The base page offers no fetching of recipient accounts; subclasses may override this.
        return false;
    }

    /**
     * This page uses no sequence type.
     */
    @Override
    protected final SepaSequenceType getSequenceType() {
        // Final, so no subclass of this page can supply a sequence type.
        return null;
    }

    /**
     * This page uses no debit type.
     */
    @Override
    protected final SepaDebitType getDebitType() {
        // Final as well, so no subclass of this page reports a debit type.
        return null;
    }
}
