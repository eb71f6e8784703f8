/*
 * Wraps a PaymentOriginator value object together with SEPA-specific originator data (creditor ID,
 * tax number, sender BIC, address), which is kept in the inherited originatorData field. The
 * instance accessors all cast that field and delegate to it. getModifyPages supplies the
 * SEPAOriginatorPage used to edit the originator. The static save helpers look up an existing SEPA
 * originator by name and tenant, or create one, copy the payment or mandate details into it and
 * save it.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.core.AbstractOriginator;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.sepa.api.SepaOriginatorData;
import de.garvovio.format.AddressData;

import java.io.IOException;

/**
 * Bean class for originator/creditor.
 */
public final class SEPAOriginator extends AbstractOriginator {

    /**
     * Creates a new object.
     */
    public SEPAOriginator() {
        // A brand-new value object gets the SEPA payment type before it is handed to the
        // superclass, so a later save stores it as a SEPA originator.
        final PaymentOriginator newOriginator = new PaymentOriginator();
        newOriginator.setPaymentType(PaymentType.SEPA);
        setPaymentOriginator(newOriginator);
    }

    /**
     * Creates a new object and initializes it with the passed in value object.
     * 
     * @param aPaymentOriginator
     *            the value object backing this originator
     */
    public SEPAOriginator(final PaymentOriginator aPaymentOriginator) {
        // Reuses an existing value object as it stands; its payment type is not changed here.
        setPaymentOriginator(aPaymentOriginator);
    }

    /**
     * createOriginatorData in this class always puts a SepaOriginatorData into originatorData, and
     * this cast relies on that.
     */
    private SepaOriginatorData getSepaOriginatorData() {
        return (SepaOriginatorData) originatorData;
    }

    public String getCreditorId() {
        return getSepaOriginatorData().getCreditorId();
    }

    public void setCreditorId(final String creditorIdAsString) {
        getSepaOriginatorData().setCreditorId(creditorIdAsString);
    }

    public String getTaxNumber() {
        return getSepaOriginatorData().getTaxNumber();
    }

    public void setTaxNumber(final String aTaxNumberAsString) {
        getSepaOriginatorData().setTaxNumber(aTaxNumberAsString);
    }

    public String getSenderBic() {
        return getSepaOriginatorData().getSenderBic();
    }

    public void setSenderBic(final String aSenderBicAsString) {
        getSepaOriginatorData().setSenderBic(aSenderBicAsString);
    }

    public AddressData getAddress() {
        return getSepaOriginatorData().getAddress();
    }

    public void setAddress(final AddressData aAddressData) {
        getSepaOriginatorData().setAddress(aAddressData);
    }

    @Override
    protected BaseWizardPage[] getModifyPages() {
        // A single page, which receives this originator so that it can show and edit its fields.
        return new BaseWizardPage[] { new SEPAOriginatorPage(this) };
    }

    public PaymentType getPaymentType() {
        return PaymentType.SEPA;
    }

    @Override
    protected void createOriginatorData(final PaymentOriginator aPaymentOriginator) throws IOException {
        // A new SepaOriginatorData is bound to the passed value object on each call, replacing any
        // data object held before.
        originatorData = new SepaOriginatorData();
        originatorData.setPaymentOriginator(aPaymentOriginator);
    }

    public static void saveOriginatorFromPayment(final SEPAPayment aSepaPayment) {
        // Credit payments pass isCredit() as true, so saveOriginator keeps the stored creditor ID
        // instead of overwriting it.
        saveOriginator(aSepaPayment.getOriginator(), aSepaPayment.getPmtType(), aSepaPayment.isCredit(),
                aSepaPayment.getCreditorId(), aSepaPayment.getEndToEndId(), aSepaPayment.getOriginatorAddressData(),
                aSepaPayment.getBank().getTenant());
    }

    public static void saveOriginatorFromMandate(final SEPAMandate aSepaMandate) {
        // Mandates are treated as direct debit, so the creditor ID is always written. With no
        // payment type and no address, the stored tax number and address stay unchanged.
        saveOriginator(aSepaMandate.getCreditor(), null, false, aSepaMandate.getCreditorId(), null, null,
                aSepaMandate.getTenant());
    }

    private static void saveOriginator(final String aName, final PaymentTransferType.PmtType aPmtType,
            final boolean aCredit, final String aCreditorId, final String aEndToEndId, final AddressData aAddressData,
            final Tenant aTenant) {
        // The lookup is limited to SEPA originators of the given tenant, so the same name under
        // another tenant or payment type creates a separate record.
        final PaymentOriginator po = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, aName, aTenant);
        SEPAOriginator origi;
        if (po == null) {
            origi = new SEPAOriginator();
            origi.setName(aName);
            origi.setTenant(aTenant);
        } else {
            origi = new SEPAOriginator(po);
        }
        // A null address leaves any stored address as it is, rather than clearing it.
        if (aAddressData != null) {
            origi.setAddress(aAddressData);
        }
        // The end-to-end ID is stored as the tax number only for Austrian tax payments.
        if (PaymentTransferType.PmtType.AUSTRIAN_TAX_PAYMENT.equals(aPmtType)) {
            origi.setTaxNumber(aEndToEndId);
        }
        // store creditor Id only for direct debit
        if (aCredit) {
            // For credit payments the creditor ID is only read here, so the stored value is saved
            // again unchanged.
            origi.getCreditorId();
        } else {
            origi.setCreditorId(aCreditorId);
        }
        // The same save call covers both cases: it creates the new originator or updates the one
        // that was found.
        origi.save();
    }
}
