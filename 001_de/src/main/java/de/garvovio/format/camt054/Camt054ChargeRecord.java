/*
 * Wraps one ChargesInformation6 as a ChargeRecord for camt.054. The constructor works out the
 * signed amount and currency once, and every other getter reads the wrapped record on each call.
 * Camt054Booking creates one of these for each charge element, and its currency and amount drive
 * the booking's calculated charge total.
 */
package de.garvovio.format.camt054;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.iso20022.camt05400102.ChargeType2Choice;
import de.garvovio.format.iso20022.camt05400102.ChargesInformation6;
import de.garvovio.format.iso20022.camt05400102.ClearingSystemIdentification2Choice;
import de.garvovio.format.iso20022.camt05400102.FinancialInstitutionIdentification7;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implementation of {@link ChargeRecord} for ISO20022 CAMT.054 charge records.
 */
public class Camt054ChargeRecord implements ChargeRecord, Serializable {

    /** Unique ID for this class. */
    private static final long serialVersionUID = 1L;

    /** The underlying charges information object. */
    private final ChargesInformation6 chargesRecord;

    /** The calculated amount value. */
    private final BigDecimal amount;

    /** The currency code for the amount value. */
    private final String currencyCode;

    /**
     * Public constructor.
     *
     * @param chargesRecord The charges record information to use for internal processing.
     */
    public Camt054ChargeRecord(final ChargesInformation6 chargesRecord) {

        this.chargesRecord = chargesRecord;
        // The sign comes from the charge's own credit/debit indicator, not the entry's; the record
        // and its Amt must be non-null, or construction fails.
        this.amount = Camt054Util.getAmount(chargesRecord.getAmt(), chargesRecord.getCdtDbtInd());
        this.currencyCode = chargesRecord.getAmt().getCcy().getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getRate() {
        if(chargesRecord.getRate() != null) {
            return chargesRecord.getRate().getValue();
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isIncluded() {
        // Every camt.054 charge is reported as included.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBankIdentification() {
        // Returns the first identifier present, in the order BIC, name, other id, clearing member
        // id. A clearing member id gets its system code, or else the proprietary system, in
        // parentheses; for example, member "M1" with system "S1" gives "M1 (S1)". When Pty is
        // present it must carry FinInstnId.
        if(chargesRecord.getPty() != null) {
            final FinancialInstitutionIdentification7 finInstnId = chargesRecord.getPty().getFinInstnId();

            if(finInstnId.getBIC() != null) {
                return finInstnId.getBIC().getValue();
            } else if(finInstnId.getNm() != null) {
                return finInstnId.getNm().getValue();
            } else if(finInstnId.getOthr() != null) {
                return finInstnId.getOthr().getId().getValue();
            } else if(finInstnId.getClrSysMmbId() != null) {
                String clearingSystemId = null;
                final ClearingSystemIdentification2Choice clrSysId = finInstnId.getClrSysMmbId().getClrSysId();
                if(clrSysId != null) {
                    if(clrSysId.getChoice1().getCd() != null) {
                        clearingSystemId = clrSysId.getChoice1().getCd().getValue();
                    } else if(clrSysId.getChoice1().getPrtry() != null) {
                        clearingSystemId = clrSysId.getChoice1().getPrtry().getValue();
                    }
                }
                if(clearingSystemId != null) {
                    return finInstnId.getClrSysMmbId().getMmbId().getValue()+" ("+clearingSystemId+")";
                } else {
                    return finInstnId.getClrSysMmbId().getMmbId().getValue();
                }
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getType() {
        // A coded charge type wins over the proprietary id.
        if(chargesRecord.getTp() != null) {
            final ChargeType2Choice.ChargeType2Choice_C1 choice = chargesRecord.getTp().getChoice1();
            if(choice.getCd() != null) {
                return choice.getCd().getValue();
            } else if(choice.getPrtry() != null) {
                return choice.getPrtry().getId().getValue();
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getChargeBearerType() {
        // The bearer code is returned as is, or null when the record has none.
        if(chargesRecord.getBr() != null) {
            return chargesRecord.getBr().getValue();
        } else {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTaxIdentification() {
        // Each tax getter checks Tax and its own sub-element and returns null when either is
        // missing.
        return chargesRecord.getTax() != null
                && chargesRecord.getTax().getId() != null
                ? chargesRecord.getTax().getId().getValue() : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getTaxAmount() {
        return chargesRecord.getTax() != null
                && chargesRecord.getTax().getAmt() != null
                ? chargesRecord.getTax().getAmt().getValue() : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTaxCurrencyCode() {
        // The currency comes from the tax amount, so it is null whenever getTaxAmount is null.
        return chargesRecord.getTax() != null
                && chargesRecord.getTax().getAmt() != null
                ? chargesRecord.getTax().getAmt().getCcy().getValue() : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getTaxRate() {
        return chargesRecord.getTax() != null
                && chargesRecord.getTax().getRate() != null
                ? chargesRecord.getTax().getRate().getValue() : null;
    }
}
