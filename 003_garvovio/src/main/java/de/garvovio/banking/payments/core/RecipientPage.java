/*
 * Builds the wizard page where a payment recipient's display name, name and tenant are entered,
 * and copies the entries back to the recipient when the page is saved. The constructor picks the
 * page title and description from user preferences and the recipient's approval state. When a
 * modification is under approval, it also loads the historic version, so that createGUIElements
 * can later let the subclass mark the changed fields. Verification of Payee values, when present,
 * appear as read-only rows, with a button to take over the verified name. Subclasses supply the
 * type-specific controls, the name rules, extra save logic and the payment type, and can call the
 * address checks here during validation.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.StatusCode;
import de.garvovio.util.StringUtils;

import java.text.DateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * T is the recipient type the page edits; the same instance is held for the page's lifetime and
 * receives the entered values in saveData.
 */
public abstract class RecipientPage<T extends AbstractRecipient> extends BaseWizardPage {

    protected final T recipient;
    
    /**
     * If not null, the historic version of a recipient that is under approval;
     * the differences to it are displayed on the page.
     */
    protected T historicRecipient;

    /**
     * Copied onto the recipient as the last step of saveData; stays true unless a subclass calls
     * setSavePermanently.
     */
    private boolean savePermanently = true;

    protected void setSavePermanently(boolean savePermanently) {
        this.savePermanently = savePermanently;
    }
    
    /**
     * Starts as true but is overwritten in the constructor from the CHECK_ADDRESSES_DK preference;
     * when it is false, all four address checks below pass without marking the page incomplete.
     */
    protected boolean doDKAddressCheck = true;

    protected RecipientPage(String pageName, String messagePrefix, final T recipient) {
        super(pageName, messagePrefix);
        this.recipient = recipient;
        
        doDKAddressCheck = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.CHECK_ADDRESSES_DK);

        // With recipient recording disabled for the current user, the generic recipient texts are
        // used and the approval state is never looked at, so historicRecipient stays null.
        if (de.garvovio.banking.payments.api.PreferenceUtil.disableRecipientRecording(Util.getCurrentUser())) {
            this.title = Messages.getString(messagePrefix + ".titleRecipient");
            this.description = Messages.getString(messagePrefix + ".descriptionRecipient");
        }
        else {
            if (recipient.isRecipientNew()) {
               this.title = Messages.getString(messagePrefix + ".titleNewRecipient");
               this.description = Messages.getString(messagePrefix + ".descriptionNewRecipient");
            }
            else {

                de.garvovio.banking.database.vo.PaymentRecipient paymentRecipient = recipient.getPaymentRecipient();
                // Only a recipient that is in process can have a historic version; a null payment
                // recipient, or one not in process, gets the plain modification texts.
                if (paymentRecipient != null && paymentRecipient.isInProcess()) {
                    PaymentRecipient historicPaymentRecipient = paymentRecipient.findHistoricRecipient();
                    
                    // Without a historic version, the record in process is treated as a creation:
                    // another user sees the new-recipient title, while the current user, when the
                    // record is not in process by someone else, gets the ordinary modification
                    // texts.
                    if (historicPaymentRecipient == null) {
                        if (paymentRecipient.isInProcessByOtherUser(Util
                                .getCurrentUser())) {
                            this.title = Messages.getString(messagePrefix + ".titleNewRecipient");
                            // The confirmation preference decides whether the description asks to
                            // confirm the creation or only shows it; both variants name the
                            // creating user.
                            if (de.garvovio.banking.api.PreferenceUtil.doAllowRecipientConfirmation(Util.getCurrentUser()))
                                this.description = getConfirmCreationDescription(paymentRecipient.getCreatedUser().getName());
                            else
                                this.description = getDisplayCreationDescription(paymentRecipient.getCreatedUser().getName());
                        }
                        else {
                            this.title = Messages.getString(messagePrefix + ".titleModifyRecipient");            // standard modification                            
                            this.description = Messages.getString(messagePrefix + ".descriptionModifyRecipient"); // standard modification
                        }                         
                    }
                    else {
                        // Loaded here, before any control exists, so that createGUIElements can
                        // call displayChanges. Because this runs inside the superclass
                        // constructor, fields the subclass initialises itself are not yet assigned
                        // when loadHistoricRecipient executes.
                        historicRecipient = loadHistoricRecipient(historicPaymentRecipient);
                        
                        this.title = Messages.getString(messagePrefix + ".titleModifyRecipient");                        
                        if (paymentRecipient.isInProcessByOtherUser(Util
                                .getCurrentUser())) {
                            if (de.garvovio.banking.api.PreferenceUtil.doAllowRecipientConfirmation(Util.getCurrentUser())) { 
                                this.description = getConfirmModificationDescription(paymentRecipient.getCreatedUser().getName());                                                           
                            }
                            else {
                                this.description = getDisplayModificationDescription(paymentRecipient.getCreatedUser().getName());
                            }
                        }
                        else {
                            this.description = Messages.getString(messagePrefix + ".descriptionModifyRecipient");     // standard modification
                        }
                    }
                }
                else {                    
                    this.title = Messages.getString(messagePrefix + ".titleModifyRecipient");            // standard modification
                    this.description = Messages.getString(messagePrefix + ".descriptionModifyRecipient"); // standard modification
                }
            }
        }
    }

    /**
     * Each of the four formatters fills its message pattern with the creating user's name as
     * argument 0; subclasses may override them to change the wording.
     */
    protected String getConfirmCreationDescription(String createdUserName) {
        return java.text.MessageFormat.format(PaymentApiMessages.getString("Recipient.confirmCreation.message"), createdUserName);        
    }

    protected String getConfirmModificationDescription(String createdUserName) {
        return java.text.MessageFormat.format(PaymentApiMessages.getString("Recipient.confirmModification.message"), createdUserName);        
    }

    protected String getDisplayCreationDescription(String createdUserName) {
        return java.text.MessageFormat.format(PaymentApiMessages.getString("Recipient.displayCreation.message"), createdUserName);                        
    }

    protected String getDisplayModificationDescription(String createdUserName) {
        return java.text.MessageFormat.format(PaymentApiMessages.getString("Recipient.displayModification.message"), createdUserName);                        
    }

    /**
     * Called only from the constructor, and only when the recipient is in process and a historic
     * payment recipient was found.
     */
    protected abstract T loadHistoricRecipient(de.garvovio.banking.database.vo.PaymentRecipient paymentRecipient);

    protected void createRecipientLableAndNameTF(Composite top) {
        createRecipientNameLabel(top);
        createRecipientNameTF(top, getRecipientNamePattern(), getRecipientNameLength());
    }
    
    /**
     * The display name field uses the same subclass pattern and maximum length as the name field.
     */
    protected void createRecipientDisplayNameLableAndTF(Composite top) {
        createRecipientDisplayNameLabel(top);
        createRecipientDisplayNameTF(top, getRecipientNamePattern(), getRecipientNameLength());
    }

    /**
     * Adds one caption-and-value row for each Verification of Payee value that is not null, in the
     * order result, reason, additional info, name, date; when all of them are null, nothing is
     * added.
     */
    protected void createVopControl(Composite top) {
        
        if(recipient.getVopResult() != null) {
            
            new Label(top, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.vopResult"));
            Label result = new Label(top, SWT.NONE);
            result.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
            result.setText(de.garvovio.banking.api.Util.getShortVopResultDescription(recipient.getVopResult(), Locale.getDefault()));
        }
        
        if(recipient.getVopReason() != null) {
            
            new Label(top, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.vopReason"));
            Label reason = new Label(top, SWT.NONE);
            reason.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
            reason.setText(recipient.getVopReason());
        }
        
        if(recipient.getVopAdditionalInfo() != null) {
            
            new Label(top, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.vopAdditionalInfo"));
            Label firstLine = new Label(top, SWT.NONE);
            firstLine.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
            
            String additionalInfo = recipient.getVopAdditionalInfo();
            // The text is cut at its last line break, so earlier breaks stay in the first part:
            // for A, newline, B, newline, C, the first label shows A, newline, B and the second
            // shows C.
            int firstLinesCutPosition = additionalInfo.lastIndexOf("\n");
            String additionalInfoPartOne = additionalInfo;
            String additionalInfoPartTwo = null;
            
            if(firstLinesCutPosition != -1) {
                additionalInfoPartOne = additionalInfo.substring(0, firstLinesCutPosition);
                additionalInfoPartTwo = additionalInfo.substring(firstLinesCutPosition + 1);
            }
            else {
                
                // Without a line break, a text of any other length, say 150 characters, stays on
                // one label and no second row is created.
                if(additionalInfo.length() == 210) {
                    // no line break: a text of full length is split into two halves
                    additionalInfoPartOne = additionalInfo.substring(0, 105);
                    additionalInfoPartTwo = additionalInfo.substring(105);
                }
            }
                
            firstLine.setText(additionalInfoPartOne);
            
            if(additionalInfoPartTwo != null) {
                
                // The empty label takes the caption slot, so the second line sits where the values
                // of the other rows do.
                new Label(top, SWT.NONE);
                Label secondLine = new Label(top, SWT.NONE);
                secondLine.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
                secondLine.setText(additionalInfoPartTwo);
            }
        }
        
        if(recipient.getVopName() != null) {
            
            new Label(top, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.vopName"));
            Composite nameWithButton = new Composite(top, SWT.NONE);

            GridLayout addButtonLayout = new GridLayout(2, false);
            addButtonLayout.marginWidth = 0;
            addButtonLayout.marginHeight = 0;
            nameWithButton.setLayout(addButtonLayout);
            nameWithButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

            Label name = new Label(nameWithButton, SWT.NONE);
            name.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
            name.setText(recipient.getVopName());
            
            Button applyResult = new Button(nameWithButton, SWT.PUSH);
            applyResult.setText(BankingApiMessages.getString("GeneralMessages.apply"));
            applyResult.setEnabled(true);
            
            // In read-only mode the button stays visible but disabled, and no listener is
            // attached.
            if(isReadOnly)
                applyResult.setEnabled(false);
            else {     
                applyResult.addSelectionListener(
                        new SelectionAdapter() {
                            public void widgetSelected(SelectionEvent e) {

                                // The comparison must happen before setRecipientName changes the
                                // name. Example: name Meyer, display name Meyer, verified name
                                // Meyer GmbH gives Meyer GmbH in both fields; with display name
                                // Supplier, only the name changes.
                                if(getRecipientName().equals(getRecipientDisplayName()))
                                    setRecipientDisplayName(recipient.getVopName());
                                setRecipientName(recipient.getVopName());
                            }
                        });
            }
        }
        
        if(recipient.getVopDate() != null) {
            
            new Label(top, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.vopDate"));
            Label date = new Label(top, SWT.NONE);
            date.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
            // Shown in the default locale's date-time format.
            date.setText(DateFormat.getDateTimeInstance().format(recipient.getVopDate()));
        }
    }
    
    /**
     * Final, so the control order cannot be changed: subclasses add controls only through
     * createFirstControls and internalCreateControl. The fields are filled only after all controls
     * are created.
     */
    @Override
    protected final void createGUIElements(Composite top) {
        
        createTenantCombo(top);
        
        createRecipientDisplayNameLableAndTF(top);

        createFirstControls(top);
        
        createRecipientLableAndNameTF(top);

        internalCreateControl(top);
        
        // only displayed if present
        createVopControl(top);
               
        setRecipientDisplayName(recipient.getDisplayName());

        setRecipientName(recipient.getName());

        setTenant(recipient.getTenant());

        // For a new recipient, any error message is cleared after the fields are filled.
        if (recipient.isRecipientNew()) {
            setErrorMessage(null);
        }

        // Inside a confirm dialog, the page counts as complete from the start, whatever the fields
        // contain.
        if (isUsedInConfirmDialog) {
            setPageComplete(true);
        }
        
        // Runs last, when the fields already hold the current values, so the subclass can set them
        // against historicRecipient.
        if (historicRecipient != null) {
            displayChanges();
        }
    }

    /**
     * Called only when historicRecipient is set; implementations can use displayBaseChanges for
     * the fields this class owns.
     */
    protected abstract void displayChanges();
    
    /**
     * Needs a non-null historicRecipient; for the display name and the name, wherever the current
     * value differs from the historic one, the old value is attached as a decoration to the
     * matching field.
     */
    protected void displayBaseChanges() {
        if (StringUtils.valuesDiffer(recipient.getDisplayName(), historicRecipient.getDisplayName())) {
            displayOldValueAsDecoration(recipientDisplayNameTF, historicRecipient.getDisplayName());
        }

        if (StringUtils.valuesDiffer(recipient.getName(), historicRecipient.getName())) {
            displayOldValueAsDecoration(recipientNameTF, historicRecipient.getName());
        }
    }

    @Override
    public void initialize() {
    }

    @Override
    public void saveData() {
        
        // Taking over the name returned by the Verification of Payee marks the result as RCVC.
        // Any other change of the name discards the previous verification data, unless the
        // result was RVNA; otherwise the verification data stays untouched.
        if(getRecipientName().equals(recipient.getVopName()))
            recipient.setVopResult(StatusCode.VopResultCodes.RCVC.name());
        else if(!getRecipientName().equals(recipient.getName()) && !StatusCode.VopResultCodes.RVNA.name().equals(recipient.getVopResult())) {
            // Example: stored name Meyer, verified name Meyer GmbH, entered Mayer, result not
            // RVNA; the result, date, reason and additional info are cleared, while the verified
            // name itself is kept.
            recipient.setVopResult(null);
            recipient.setVopDate(null);
            recipient.setVopReason(null);
            recipient.setVopAdditionalInfo(null);
        }
        
        // The base fields are copied only after the verification check above, because that check
        // compares against the name stored before this save.
        recipient.setDisplayName(getRecipientDisplayName());
        recipient.setName(getRecipientName());
        recipient.setTenant(getTenant());
        // The subclass's own fields are transferred after display name, name and tenant are set.
        loadRecipientInfo();
        recipient.setSavePermanently(savePermanently);
    }

    public final T getRecipient() {
        return recipient;
    }

    /**
     * A display name is allowed when no non-historic recipient of this payment type and tenant has
     * it, or when the match is the record being edited (same id). Otherwise the page is marked
     * incomplete with a duplicate-name message.
     */
    protected final boolean isRecipientDisplayNameAllowed() {

        de.garvovio.banking.database.vo.PaymentRecipient tempRecipient = de.garvovio.banking.database.vo.PaymentRecipient.findNonHistoricRecipientByDisplayName(getPaymentType(), getRecipientDisplayName(), getTenant());
        if (tempRecipient == null || (!recipient.isRecipientNew() && recipient.getPaymentRecipient().getId().equals(tempRecipient.getId()))) {
            return true;
        }
        else {
            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.displayNameAlreadyExists.recipient"));
            return false;
        }
    }

    /**
     * Fails when the check is on and the address is null, or its town name is empty after
     * trimming, so a town of only spaces counts as missing.
     */
    protected boolean isRecipientAddressPresent(AddressData recipientAddress) {
        if (doDKAddressCheck && (recipientAddress == null || StringUtils.checkNullAndTrim(recipientAddress.getTownName()).length() == 0)) {
            setPageIncomplete(Messages.getString("BaseWizardPage.recipientAddressIncomplete"));
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Same town check for the recipient's bank address, but skipped entirely when isBic holds.
     */
    protected boolean isRecipientBankAddressPresent(AddressData recipientAddress) {
        if (doDKAddressCheck && !(isBic()) && (recipientAddress == null || StringUtils.checkNullAndTrim(recipientAddress.getTownName()).length() == 0)) {
            setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankAddressIsMandatoryForBankCode"));
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Requires a non-blank bank country code under the same conditions as the bank address check.
     */
    protected boolean isRecipientBankCountryPresent() {
        if (doDKAddressCheck && !(isBic()) && StringUtils.checkNullAndTrim(getRecipientBankCountryCode()).length() == 0) {
            setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankCountryIsMandatory"));
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Returns true, after marking the page incomplete, when town and country do not come together:
     * a town without a country, or a country without a town. With a null address, only a country
     * code of exactly two characters after trimming is flagged; null or blank codes are not. Both
     * present, or both missing, give false.
     */
    protected boolean hasIncompleteAddress(AddressData recipientAddress, String recipientCountryCode) {
        if (doDKAddressCheck) {
            if (recipientAddress != null) {
                boolean hasTown = StringUtils.checkNullAndTrim(recipientAddress.getTownName()).length() > 0;
                boolean hasCountryCode = StringUtils.checkNullAndTrim(recipientCountryCode).length() > 0;

                if (hasTown && !hasCountryCode) {
                    setPageIncomplete(Messages.getString("BaseWizardPage.recipientCountryIsMissing"));
                    return true;
                }
                else if (!hasTown && hasCountryCode) {
                    setPageIncomplete(Messages.getString("BaseWizardPage.recipientAddressIncomplete"));
                    return true;
                }
            }
            else {
                if (recipientCountryCode != null && recipientCountryCode.trim().length() == 2) {
                    setPageIncomplete(Messages.getString("BaseWizardPage.recipientAddressIncomplete"));
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True only when the BIC label is selected and the entered BIC is non-null and fully matches
     * BIC_PATTERN; in every other case the bank address checks apply.
     */
    private boolean isBic() {
        if (isRecipientBicLabelSelected()) {
            return recipientBic != null && BIC_PATTERN.matcher(recipientBic).matches();
        }
        else {
            return false;
        }
    }

    // ////////
    // ABSTRACT METHODS
    // ////////

    protected abstract void internalCreateControl(Composite top);

    /**
     * Empty hook; controls added here appear between the display name and the name fields.
     */
    protected void createFirstControls(Composite top) {
        
    }

    // ////////
    // Method used for validation
    // ////////

    protected abstract Pattern getRecipientNamePattern();

    /**
     * Maximum length applied, together with the pattern above, to both name fields.
     */
    protected abstract int getRecipientNameLength();

    /**
     * Called by saveData after the base fields are copied, to transfer the fields the subclass
     * owns.
     */
    protected abstract void loadRecipientInfo();

    /**
     * Used by isRecipientDisplayNameAllowed to limit the duplicate search to recipients of this
     * payment type.
     */
    protected abstract PaymentType getPaymentType();
}
