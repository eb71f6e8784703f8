/*
 * Second page of the foreign payment wizard, holding the originator's extra address lines,
 * contact, reference and customer number. When displayObsoleteMessageFields is set, it also holds
 * the federal state, company number and message flags. For a new payment, initialize only presets
 * the customer number. For an existing payment it loads the stored fields and, with the extra
 * fields shown, tells the message overview page whether messages are needed. checkData then runs
 * in both cases. saveData copies the fields back into the shared DTAZVPayment.
 */
package de.garvovio.banking.dta;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Card for additional payment details: address of the originator (in fact, additional address lines),
 * contact data, reference, customer number.
 */
public class AZVPaymentPage2 extends DTAZVPaymentPage {

    public AZVPaymentPage2(DTAZVPayment payment, boolean isNewPayment) {
        super("AZVPaymentPage2", "AZVPaymentPage1", payment, isNewPayment);
    }

    @Override
    protected final String getContextHelpId() {
        return Activator.getDefault().getBundle().getSymbolicName() + '.'
                + "payments_foreign_originator";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void createGUIElements(final Composite container) {
        Group addressOrigGroup = createAdditionalOriginatorDataGroup(container);
        createOriginatorName2Label(addressOrigGroup);
        createOriginatorName2TF(addressOrigGroup,
                DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                35);
        createOriginatorStreetLabel(addressOrigGroup);
        createOriginatorStreetTF(addressOrigGroup,
                DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                35);
        createOriginatorTownLabel(addressOrigGroup);
        createOriginatorTownTF(addressOrigGroup,
                DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                35);
        // The federal state and company number widgets exist only when
        // displayObsoleteMessageFields is set. The same flag governs the message buttons below and
        // the loading of these values in initialize.
        if (displayObsoleteMessageFields) {
            createOriginatorFederalStateLabel(addressOrigGroup);
            createOriginatorFederalStateCombo(addressOrigGroup);
            createOriginatorCompanyNumberLabel(addressOrigGroup);
            // The company number field accepts only the characters of DTAUSPayment.DIGITS.
            createOriginatorCompanyNumberTF(addressOrigGroup,
                    DTAUSPayment.DIGITS,
                    8);
        }
        createOriginatorContactLabel(addressOrigGroup);
        createOriginatorContactTF(addressOrigGroup,
                DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                35);
        createReferenceLabel(addressOrigGroup);
        createReferenceTF(addressOrigGroup,
                DTAUtil.DTAZV_GUI_CHARACTER_PATTERN,
                27,
                false); // not mandatory
        createCustomerNumberLabel(addressOrigGroup);
        createCustomerNumberTF(addressOrigGroup);
        if (displayObsoleteMessageFields) {
            createMessageButtonsGroup(container);
        }
    }

    public void initialize() {
        if (isNewPayment) {
            // Only the customer number is preset for new payments; all other fields stay empty.
            initializeCustomerNumber();
        } else {
            // payment exists already -> read old data from database
            DTAZVPayment dtazvPayment = (DTAZVPayment) payment;
            setOriginatorName2(dtazvPayment.getOriginator2());
            setOriginatorStreet(dtazvPayment.getOriginator3());
            setOriginatorTown(dtazvPayment.getOriginator4());
            setOriginatorContact(dtazvPayment.getOriginatorContact());
            setReference(dtazvPayment.getOriginatorReference());
            setCustomerNumber(dtazvPayment.getCustomerNumber());
            if (displayObsoleteMessageFields) {
                setOriginatorFederalState(dtazvPayment.getFederalState());
                setOriginatorCompanyNumber(dtazvPayment.getCompanyNumber());
                // The stored relay flag sets the matching checkbox and also tells the message
                // overview page whether messages are needed. That page is null unless it was wired
                // in, as the wizard does with setMessageOverviewPage.
                boolean inMessageOverview = dtazvPayment.getDoRelayMessage();
                setMessageFlags(inMessageOverview, dtazvPayment.getDoRestrictMessage());
                if (messageOverviewPage != null) {
                    messageOverviewPage.setNeedMessages(inMessageOverview);
                }
            }
        }
        // Runs for new and existing payments alike, so the page state is set right after
        // initialization.
        checkData();
    }

    /**
     * Checks input data and sets error or warning messages if necessary.
     */
    public void checkData() {
        // A read-only page never changes its messages or completeness.
        if (isReadOnly) {
            return;
        }
        // The validators short-circuit; if any fails, this method leaves the messages and
        // completeness unchanged.
        if (isOriginatorName2Valid()
                && isOriginatorStreetValid()
                && isOriginatorTownValid()
                && isOriginatorContactValid()
                && isReferenceValid()
                && isCustomerNumberValid()) {
            setErrorMessage(null);
            setMessage(null);
            setPageComplete(true);
        }
    }

    /**
     * Stores the current values of all elements of this page in the DTAZVPayment object.
     */
    public void saveData() {
        DTAZVPayment dtazvPayment = (DTAZVPayment) payment;
        // additional originator data fields
        dtazvPayment.setOriginator2(getOriginatorName2());
        dtazvPayment.setOriginator3(getOriginatorStreet());
        dtazvPayment.setOriginator4(getOriginatorTown());
        dtazvPayment.setOriginatorReference(getReference());
        dtazvPayment.setOriginatorContact(getOriginatorContact());
        // The customer number must be a numeric string; an empty or non-numeric value makes
        // parseLong throw NumberFormatException.
        dtazvPayment.setCustomerNumber(Long.parseLong(getCustomerNumber()));
        // Called only after the customer number has parsed and been stored in the payment.
        storeDefaultCustomerNumber();
    }
}
