/*
 * Wizard page that edits one SEPARecipient. internalCreateControl builds the fields and fills them
 * from the recipient, loadRecipientInfo copies them back, and checkData validates them and marks
 * the page complete. displayChanges flags fields that differ from the historic recipient. Three
 * settings are read once in the constructor and stay fixed: whether address fields are shown,
 * whether the German bank-connection dialog is offered, and the flag for the creditor-reference
 * check.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.format.AddressData;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * {@link WizardPage} for SEPA recipients.
 */
public final class SEPARecipientPage2 extends BaseSEPARecipientPage<SEPARecipient> {

    /**
     * Passed to isCreditorReferenceValid in checkData.
     */
    private final boolean checkCreditorReferences;
    private final boolean displayDetermineIbanDialog;
    /**
     * Set from Util.hasSepaCHPlugin and gates the address and country widgets.
     */
    private final boolean displayAdress;

    public SEPARecipientPage2(SEPARecipient recipient) {
        super("SEPARecipientPage", "SEPARecipientPage", recipient); //$NON-NLS-1$ //$NON-NLS-2$
        EclipseDatabasePreferenceStore ps = Activator.getDefault().getPreferenceStore();
        displayDetermineIbanDialog = ps.getBoolean(PreferenceConstants.DISPLAY_DIALOG_TO_DETERMINE_IBAN);
        checkCreditorReferences = ps.getBoolean(PreferenceConstants.ALLOW_ONLY_ISO11649_CREDTIOR_REFERENCES);
        displayAdress = Util.hasSepaCHPlugin();
    }

    @Override
    protected final String getContextHelpId() {
        return "de.garvovio.banking.sepa.payments_recipient_sepa"; //$NON-NLS-1$
    }
    
    protected void internalCreateControl(Composite parent) {
        // The address block is built only when displayAdress is set, and its address and country
        // are loaded from the recipient right away.
        if (displayAdress) {
            new Label(parent, SWT.NONE)
            .setText(GeneralTexts.DEFAULT.ADDRESS);
            createAddressTFWithButton(parent, true);
            createRecipientCountryLabel(parent);
            createRecipientCountryCombo(parent, false, false);
            AddressData address = ((SEPARecipient) recipient).getAddress();
            addressHandler.setAddress(address);
            setRecipientCountryCode(address.getCountry());
            
        }
        new Label(parent, SWT.NONE)
        .setText(GeneralTexts.DEFAULT.LEI);
        createRecipientLeiTF(parent);
        
        // French clients, or users whose IBAN-dialog preference is false, get plain IBAN and BIC
        // text fields. Everyone else gets an IBAN/BIC group that also offers the German
        // bank-connection dialog.
        if (Util.isFrenchClient() || !displayDetermineIbanDialog) {
            createRecipientIbanLabel(parent);
            createRecipientIbanTF(parent, true);
            createRecipientBicLabel(parent);
            createRecipientBicTF(parent, false);
        } else {
            createRecipientIbanLabel(parent);
            createIbanBicGroupWithGermanBankConnectionDialog(parent, false);
            createRecipientBicLabel(parent);
        }

        createRecipientBankLabel(parent);
        createRecipientBankDisplayLabel(parent);
        createPurposeLabel(parent);
        // Purpose allows 140 characters matching the SEPA GUI pattern, and the creditor reference
        // allows 35 characters of the restricted identification pattern.
        createPurposeTF(parent, RegularExpressions.SEPA_GUI.getPattern(), 140);
        new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.CREDITOR_REFERENCE);
        createCreditorReferenceTF(parent, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35, false);
        
        // Field values are set only after every widget exists.
        setRecipientLei(((SEPARecipient) recipient).getLeiNumber());
        setRecipientIban(((SEPARecipient) recipient).getAccountNumber());
        setRecipientBic(((SEPARecipient) recipient).getBankCode());
        setPurpose(((SEPARecipient) recipient).getPurpose());
        setCreditorReference(((SEPARecipient) recipient).getReference());
    }
    
    protected void displayChanges() {
        // Base fields are handled first. Then an IBAN, BIC, purpose or creditor reference that
        // differs from historicRecipient shows the old value as a decoration.
        displayBaseChanges();

        if (StringUtils.valuesDiffer(((SEPARecipient) recipient).getAccountNumber(), ((SEPARecipient) historicRecipient).getAccountNumber())) {
            displayOldValueAsDecoration(recipientIbanTF, ((SEPARecipient) historicRecipient).getAccountNumber());
        }

        if (StringUtils.valuesDiffer(((SEPARecipient) recipient).getBankCode(), ((SEPARecipient) historicRecipient).getBankCode())) {
            displayOldValueAsDecoration(recipientBicTF, ((SEPARecipient) historicRecipient).getBankCode());
        }

        if (StringUtils.valuesDiffer(((SEPARecipient) recipient).getPurpose(), ((SEPARecipient) historicRecipient).getPurpose())) {
            displayOldValueAsDecoration(purposeTF, ((SEPARecipient) historicRecipient).getPurpose());
        }
        
        if (StringUtils.valuesDiffer(((SEPARecipient) recipient).getReference(), ((SEPARecipient) historicRecipient).getReference())) {
            displayOldValueAsDecoration(creditorReferenceTF, ((SEPARecipient) historicRecipient).getReference());
        }
    }

    @Override
    protected SEPARecipient loadHistoricRecipient(final PaymentRecipient rc) {
        // Wraps the stored PaymentRecipient as a SEPARecipient so displayChanges can read its SEPA
        // fields.
        return new SEPARecipient(rc);
    }

    protected void loadRecipientInfo() {
        // VOP fields are cleared when the IBAN field is empty or differs from the stored account
        // number. This comparison must run before setAccountNumber below overwrites that number.
        if (getRecipientIban() == null || !getRecipientIban().equals(((SEPARecipient) recipient).getAccountNumber())) {
            // reset VOP data
            ((SEPARecipient) recipient).setVopResult(null);
            ((SEPARecipient) recipient).setVopDate(null);
            ((SEPARecipient) recipient).setVopReason(null);
            ((SEPARecipient) recipient).setVopAdditionalInfo(null);
            ((SEPARecipient) recipient).setVopName(null);
        }
        
        // The country chosen in the combo is written into the address before the address goes to
        // the recipient; a null address is stored as null.
        if (addressHandler != null) {
            AddressData address = addressHandler.getAddress();
            if (address != null) {
                address.setCountry(getRecipientCountryCode());
            }
            ((SEPARecipient)recipient).setAddress(address);
        }
        ((SEPARecipient) recipient).setLeiNumber(getRecipientLei());
        ((SEPARecipient) recipient).setAccountNumber(getRecipientIban());
        ((SEPARecipient) recipient).setBankCode(getRecipientBic());
        ((SEPARecipient) recipient).setPurpose(getPurpose());
        ((SEPARecipient) recipient).setReference(getCreditorReference());
        ((SEPARecipient) recipient).setBankName(getRecipientBankName());
    }

    public void checkData() {
        // A read-only page is never validated and its completion state is left as it is.
        if (isReadOnly) return;

        // check mandatory fields
        if (!isRecipientDisplayNameValid() || !isRecipientDisplayNameAllowed() 
                || !isRecipientNameValid()
                || !isRecipientIbanValid() || !isRecipientBicValid()
                || !isPurposeValid() || !isCreditorReferenceValid(checkCreditorReferences) || !checkIbanOnly()) {
            // The checks run in this order, and || stops at the first false, so
            // setPageComplete(true) is not reached.
            return;
        }
        // An incomplete address for the chosen country also stops validation, but only when an
        // address handler exists.
        if (addressHandler != null && hasIncompleteAddress(addressHandler.getAddress(), getRecipientCountryCode())) {
            return;
        }
        // The message is cleared only once every check has passed.
        setMessage(null);
        
        // If no bank name has been found from the BIC, try to find it from the IBAN.
        if (StringUtils.checkNullAndTrim(recipientBankNameFromBic).length() == 0) {
            // Used only when the BIC gave no bank name or only blanks; the name is then looked up
            // from the IBAN.
            setRecipientBankNameAsLabel(BLZCache.getBankNameFromIBAN(getRecipientIban()));
        }

        checkForWarnings();
        // Warnings from checkForWarnings do not block completion.
        setPageComplete(true);
    }

    @Override
    protected PaymentType getPaymentType() {
        return PaymentType.SEPA;
    }
    
    @Override
    protected final BicLoader.Service getSclService() {
        return BicLoader.Service.Sct;
    }
}
