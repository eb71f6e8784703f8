package de.garvovio.banking.sepa;

import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.Difference;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.AbstractRecipientWithAddress;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.banking.sepa.api.SepaRecipientData;
import de.garvovio.format.AddressData;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

/**
 * Implementation for managing a SEPA recipient data, see
 * {@link AbstractRecipient}.
 *
 */
public final class SEPARecipient extends AbstractRecipientWithAddress {

    /**
     * Create a new object.
     */
    public SEPARecipient() {
        super(PaymentType.SEPA);
    }

    public SEPARecipient(PaymentRecipient paymentRecipient) {
        super(paymentRecipient);
    }

    @Override
    protected BaseWizardPage[] getModifyPages() {
        return new BaseWizardPage[] { new SEPARecipientPage2(this) };
    }

    @Override
    public RecipientImportComposite createImportComposite(Composite main, IDialogSettings settings) {
        return new SEPARecipientImportComposite2(main, settings);
    }

    /**
     * getSepaRecipientData casts recipientData, so it must always be a SepaRecipientData created
     * here.
     */
    @Override
    protected void createRecipientData(PaymentRecipient payRecipientManager) throws IOException {
        recipientData = new SepaRecipientData();
        recipientData.setPaymentRecipient(payRecipientManager);
    }

    @Override
    public final AddressData getAddress() {
        return getSepaRecipientData().getAddress();
    }

    public void setAddress(AddressData addressData) {
        getSepaRecipientData().setAddress(addressData);
    }

    /**
     * @return the unique mandate id for this recipient account.
     */
    public String getMandateId() {
        // The mandate id is stored on the PaymentRecipient itself, while the sign date, sequence
        // type and LEI live in the SEPA recipient data.
        return getPaymentRecipient().getSepaMandateId();
    }

    /**
     * @param mandateId
     *            the unique mandate id for this recipient account.
     */
    public void setMandateId(String mandateId) {
        getPaymentRecipient().setSepaMandateId(mandateId);
    }

    /**
     * The date when this mandate was signed, if this information is available.
     */
    public Date getMandateSignDate() {
        return getSepaRecipientData().getMandateSignDate();
    }

    /**
     * @param mandateSignDate
     *            the date when this mandate was signed to set.
     */
    public void setMandateSignDate(Date mandateSignDate) {
        getSepaRecipientData().setMandateSignDate(mandateSignDate);
    }

    /**
     * The indicator of the sequence type, i.e. FIRST, RECURRING, ONCEOFF, etc.
     * to be used for this recipient account.
     */
    public SepaSequenceType getSequenceType() {
        // Stored as the enum name string and mapped back by name.
        return SepaSequenceType.getByName(getSepaRecipientData().getSequenceType());
    }

    /**
     * @param sequenceType
     *            the indicator of the sequence type, i.e. FIRST, RECURRING,
     *            ONCEOFF, etc. to be used for this recipient account.
     */
    public void setSequenceType(SepaSequenceType sequenceType) {
        // Null is ignored and keeps the stored value, so a sequence type cannot be cleared through
        // this setter.
        if (sequenceType != null) {
            getSepaRecipientData().setSequenceType(sequenceType.name());
        }
    }

    /**
     * @return the LEI (Legal Entity Identifier), if set.
     */
    public String getLeiNumber() {
        return getSepaRecipientData().getLeiNumber();
    }

    /**
     * @param leiNumber
     *            the LEI (Legal Entity Identifier) to set.
     */
    public void setLeiNumber(String leiNumber) {
        getSepaRecipientData().setLeiNumber(leiNumber);
    }

    // ************************************************************************************
    // Implementation of compare methods.
    // ************************************************************************************

    /**
     * Supports the comparisons of SEPA recipients.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public void findAdditionalDifferences(ArrayList<Difference> differenceList, AbstractRecipient otherRecipient) {
        super.findAdditionalDifferences(differenceList, otherRecipient);
        // For recipients of another type, only the differences found by the superclass are
        // reported.
        if (!(otherRecipient instanceof SEPARecipient)) {
            return;
        }

        SEPARecipient other = (SEPARecipient) otherRecipient;

        // LEI Number
        Difference.compareValues(differenceList, GeneralTexts.DEFAULT.LEI, getLeiNumber(), other.getLeiNumber());

    }

    /**
     * Saves the SEPA recipient from the payment data. A new recipient is not
     * created if mandate data exists for the account or no unique display name
     * can be found.
     *
     * @param payment
     */
    public static void saveRecipientFromPayment(SEPAPayment payment) {
        // The lookup is by name and IBAN within the tenant of the payment's bank. Without a SEPA
        // recipient, a matching MANDATE recipient or no unique display name means nothing is
        // saved.
        SEPARecipient recipient = getRecipientFromPayment(payment, PaymentType.SEPA);
        if (recipient == null) {
            // Check for an existing mandate data.
            if (getRecipientFromPayment(payment, PaymentType.MANDATE) != null) {
                // Do not save the recipient for those "mandate payments".
                return;
            }
            String displayName = RecipientData.getUniqueDisplayName(payment.getRecipient(), PaymentType.SEPA,
                    payment.getBank().getTenant());
            if (displayName == null) {
                // no unique name possible, we're done
                return;
            }

            // We have no recipient with this account data.
            // Create a new recipient data object.
            recipient = new SEPARecipient();
            recipient.setDisplayName(displayName);
            recipient.setName(payment.getRecipient());
            recipient.setTenant(payment.getBank().getTenant());
            // The address is taken from the payment only for new recipients. Existing ones keep
            // their stored address.
            recipient.setAccountNumber(payment.getRecipientIban());
            recipient.setBankCode(payment.getRecipientBic());
            recipient.setAddress(payment.getRecipientAddressData());
        }

        // Update the core data from the payment.
        recipient.setBankCode(payment.getRecipientBic());
        recipient.setLeiNumber(payment.getRecipientLei());
        // Without the save-with-purpose flag, both purpose and reference are cleared. An
        // unstructured purpose always clears the reference.
        if (payment.getSaveRecipientWithPurpose()) {
            if (payment.hasStructuredPurpose()) {
                recipient.setPurpose(payment.getPurpose());
                recipient.setReference(payment.getPurposeReference());
            } else {
                recipient.setPurpose(payment.getPurpose());
                recipient.setReference(null);
            }
        } else {
            recipient.setPurpose(null);
            recipient.setReference(null);
        }
        recipient.determineBankName();
        // Marks the recipient as used now, for both new and updated recipients.
        recipient.setLastUsage(new Timestamp(new Date().getTime()));
        recipient.save();
    }

    /**
     * Saves only the purpose and the reference from the payment to the
     * recipient data.
     * 
     * @param payment
     */
    public static void saveRecipientPurposeAndReferenceFromPayment(SEPAPayment payment) {
        // Only an existing SEPA recipient is updated. No recipient is created here, and the
        // save-with-purpose flag is not checked.
        SEPARecipient recipient = getRecipientFromPayment(payment, PaymentType.SEPA);
        if (recipient != null) {
            // Update the purpose data
            if (payment.hasStructuredPurpose()) {
                List purposeLines = payment.getStructuredPurposeLines();
                // Only the first structured line is kept. Example: lines ["A", "B"] store "A". A
                // null or empty list clears the purpose.
                if(purposeLines != null && purposeLines.size() > 0) {
                    recipient.setPurpose((String) purposeLines.get(0));
                } else {
                    recipient.setPurpose(null);
                }
                recipient.setReference(payment.getPurposeReference());
            } else {
                recipient.setPurpose(payment.getPurpose());
                recipient.setReference(null);
            }
            recipient.setLastUsage(new Timestamp(new Date().getTime()));
            recipient.save();
        }
    }

    /**
     * @param payment
     * @param paymentType
     * @return the recipient properties related with the current payment or null
     *         if the payment data can't be retrieved properly.
     */
    private static SEPARecipient getRecipientFromPayment(SEPAPayment payment, PaymentType paymentType) {
        // The bank code is passed as null, so matching uses name, IBAN and tenant only. Each call
        // wraps the found record in a new SEPARecipient.
        PaymentRecipient paymentRecipient = PaymentRecipient.findRecipientByAccountInfo(paymentType,
                payment.getRecipient(), payment.getRecipientIban(), null, payment.getBank().getTenant());
        if (paymentRecipient != null) {
            SEPARecipient recipient = new SEPARecipient(paymentRecipient);
            return recipient;
        } else {
            return null;
        }
    }

    private SepaRecipientData getSepaRecipientData() {
        return (SepaRecipientData) recipientData;
    }
}
