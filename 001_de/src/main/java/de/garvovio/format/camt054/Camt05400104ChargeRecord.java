/*
 * Wraps a single camt.054 charges record for the generic ChargeRecord interface. The signed amount
 * and the currency code are computed once in the constructor. Every other getter reads the wrapped
 * record on each call and returns null when the optional part it needs is absent. The one
 * exception is isIncluded, which defaults to true.
 */
package de.garvovio.format.camt054;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.iso20022.camt05400104.ChargeType3Choice;
import de.garvovio.format.iso20022.camt05400104.ChargesRecord2;
import de.garvovio.format.iso20022.camt05400104.ClearingSystemIdentification2Choice;
import de.garvovio.format.iso20022.camt05400104.FinancialInstitutionIdentification8;

import java.io.Serializable;
import java.math.BigDecimal;

public class Camt05400104ChargeRecord implements ChargeRecord, Serializable {

    private static final long serialVersionUID = 1L;

    private final ChargesRecord2 chargesRecord;
    private final BigDecimal amount;
    private final String currencyCode;

    /**
     * The record must carry an amount with a currency, because both are dereferenced without
     * checks. The sign of the amount comes from the record's own credit/debit indicator.
     */
    public Camt05400104ChargeRecord(final ChargesRecord2 chargesRecord) {
        this.chargesRecord = chargesRecord;

        this.amount = Camt05400104Util.getAmount(chargesRecord.getAmt(), chargesRecord.getCdtDbtInd());
        this.currencyCode = chargesRecord.getAmt().getCcy().getValue();
    }

    @Override
    public BigDecimal getAmount() {
        return this.amount;
    }

    @Override
    public String getCurrencyCode() {
        return this.currencyCode;
    }

    @Override
    public BigDecimal getRate() {
        if (this.chargesRecord.getRate() != null) {
            return this.chargesRecord.getRate().getValue();
        }
        return null;
    }

    @Override
    public boolean isIncluded() {
        // When the inclusion indicator is absent, the charge is treated as included.
        if (this.chargesRecord.getChrgInclInd() != null) {
            return this.chargesRecord.getChrgInclInd().booleanValue();
        }
        return true;
    }

    @Override
    public String getBankIdentification() {
        if (this.chargesRecord.getAgt() != null) {
            final FinancialInstitutionIdentification8 finInstnId = this.chargesRecord.getAgt().getFinInstnId();

            // The bank is identified by the first available of BIC, name, other id and
            // clearing-system member id.
            if (finInstnId.getBICFI() != null) {
                return finInstnId.getBICFI().getValue();
            } else if (finInstnId.getNm() != null) {
                return finInstnId.getNm().getValue();
            } else if (finInstnId.getOthr() != null) {
                return finInstnId.getOthr().getId().getValue();
            } else if (finInstnId.getClrSysMmbId() != null) {
                String code = null;

                final ClearingSystemIdentification2Choice clrSysId = finInstnId.getClrSysMmbId().getClrSysId();
                if (clrSysId != null) {
                    if (clrSysId.getChoice1().getCd() != null) {
                        code = clrSysId.getChoice1().getCd().getValue();
                    } else if (clrSysId.getChoice1().getPrtry() != null) {
                        code = clrSysId.getChoice1().getPrtry().getValue();
                    }
                }

                // A known clearing-system code is appended in parentheses. For example, member id
                // "123" with code "ABC" gives "123 (ABC)"; without a code the result is just
                // "123".
                if (code != null) {
                    return finInstnId.getClrSysMmbId().getMmbId().getValue() + " (" + code + ")";
                } else {
                    return finInstnId.getClrSysMmbId().getMmbId().getValue();
                }
            }
        }
        return null;
    }

    @Override
    public String getType() {
        if (this.chargesRecord.getTp() != null) {
            final ChargeType3Choice.ChargeType3Choice_C1 choice1 = this.chargesRecord.getTp().getChoice1();
            // An ISO charge type code wins over the proprietary id.
            if (choice1.getCd() != null) {
                return choice1.getCd().getValue();
            } else if (choice1.getPrtry() != null) {
                return choice1.getPrtry().getId().getValue();
            }
        }
        return null;
    }

    @Override
    public String getChargeBearerType() {
        if (this.chargesRecord.getBr() != null) {
            return this.chargesRecord.getBr().getValue();
        }
        return null;
    }

    @Override
    public String getTaxIdentification() {
        // Each tax getter checks only the part it reads, so the tax id can be present while the
        // tax amount is null, and the other way round.
        if (this.chargesRecord.getTax() != null && this.chargesRecord.getTax().getId() != null) {
            return this.chargesRecord.getTax().getId().getValue();
        }
        return null;
    }

    @Override
    public BigDecimal getTaxAmount() {
        if (this.chargesRecord.getTax() != null && this.chargesRecord.getTax().getAmt() != null) {
            return this.chargesRecord.getTax().getAmt().getValue();
        }
        return null;
    }

    @Override
    public String getTaxCurrencyCode() {
        if (this.chargesRecord.getTax() != null && this.chargesRecord.getTax().getAmt() != null) {
            return this.chargesRecord.getTax().getAmt().getCcy().getValue();
        }
        return null;
    }

    @Override
    public BigDecimal getTaxRate() {
        if (this.chargesRecord.getTax() != null && this.chargesRecord.getTax().getRate() != null) {
            return this.chargesRecord.getTax().getRate().getValue();
        }
        return null;
    }
}
