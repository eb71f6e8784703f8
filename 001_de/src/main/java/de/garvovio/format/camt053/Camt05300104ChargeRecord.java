/*
 * Adapts one camt.05300104 ChargesRecord2 to the ChargeRecord interface. The signed amount and the
 * currency code are computed once in the constructor. The other getters read the wrapped record on
 * each call and return null when an optional element is absent; isIncluded returns true in that
 * case.
 */
package de.garvovio.format.camt053;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.iso20022.camt05300104.ChargeType3Choice;
import de.garvovio.format.iso20022.camt05300104.ChargesRecord2;
import de.garvovio.format.iso20022.camt05300104.ClearingSystemIdentification2Choice;
import de.garvovio.format.iso20022.camt05300104.FinancialInstitutionIdentification8;

import java.io.Serializable;
import java.math.BigDecimal;

public class Camt05300104ChargeRecord implements ChargeRecord, Serializable {
    private static final long serialVersionUID = 1L;
    private final ChargesRecord2 chargesRecord;
    private final BigDecimal amount;
    private final String currencyCode;

    /**
     * The record and its Amt must be non-null. The amount is signed with the record's own
     * credit/debit indicator through Camt05300104Util.getAmount.
     */
    public Camt05300104ChargeRecord(ChargesRecord2 chargesRecord) {
        this.chargesRecord = chargesRecord;
        this.amount = Camt05300104Util.getAmount(chargesRecord.getAmt(), chargesRecord.getCdtDbtInd());
        this.currencyCode = chargesRecord.getAmt().getCcy().getValue();
    }

    @Override
    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public BigDecimal getRate() {
        if (chargesRecord.getRate() != null) {
            return chargesRecord.getRate().getValue();
        }
        return null;
    }

    /**
     * A missing inclusion indicator is treated as included.
     */
    @Override
    public boolean isIncluded() {
        if (chargesRecord.getChrgInclInd() != null) {
            return chargesRecord.getChrgInclInd().booleanValue();
        }
        return true;
    }

    /**
     * Returns the first identification present, in this order: BIC, name, other id, clearing
     * system member id. A member id is suffixed with the clearing system code or its proprietary
     * value in parentheses, for example member "12345" with code "ABC" gives "12345 (ABC)".
     * Without an agent the result is null.
     */
    @Override
    public String getBankIdentification() {
        if (chargesRecord.getAgt() != null) {
            FinancialInstitutionIdentification8 agtId = chargesRecord.getAgt().getFinInstnId();
            if (agtId.getBICFI() != null) {
                return agtId.getBICFI().getValue();
            }
            if (agtId.getNm() != null) {
                return agtId.getNm().getValue();
            }
            if (agtId.getOthr() != null) {
                return agtId.getOthr().getId().getValue();
            }
            if (agtId.getClrSysMmbId() != null) {
                String clrSysId = null;
                ClearingSystemIdentification2Choice clrSysMmb = agtId.getClrSysMmbId().getClrSysId();
                if (clrSysMmb != null) {
                    if (clrSysMmb.getChoice1().getCd() != null) {
                        clrSysId = clrSysMmb.getChoice1().getCd().getValue();
                    } else if (clrSysMmb.getChoice1().getPrtry() != null) {
                        clrSysId = clrSysMmb.getChoice1().getPrtry().getValue();
                    }
                }
                if (clrSysId != null) {
                    return agtId.getClrSysMmbId().getMmbId().getValue() + " (" + clrSysId + ")";
                } else {
                    return agtId.getClrSysMmbId().getMmbId().getValue();
                }
            }
        }
        return null;
    }

    /**
     * The type code takes precedence over the proprietary type id.
     */
    @Override
    public String getType() {
        if (chargesRecord.getTp() != null) {
            ChargeType3Choice.ChargeType3Choice_C1 value = chargesRecord.getTp().getChoice1();
            if (value.getCd() != null) {
                return value.getCd().getValue();
            }
            if (value.getPrtry() != null) {
                return value.getPrtry().getId().getValue();
            }
        }
        return null;
    }

    @Override
    public String getChargeBearerType() {
        if (chargesRecord.getBr() != null) {
            return chargesRecord.getBr().getValue();
        }
        return null;
    }

    @Override
    public String getTaxIdentification() {
        if (chargesRecord.getTax() != null && chargesRecord.getTax().getId() != null) {
            return chargesRecord.getTax().getId().getValue();
        }
        return null;
    }

    /**
     * The tax amount and getTaxCurrencyCode both read Tax/Amt, so either both are null or both are
     * set.
     */
    @Override
    public BigDecimal getTaxAmount() {
        if (chargesRecord.getTax() != null && chargesRecord.getTax().getAmt() != null) {
            return chargesRecord.getTax().getAmt().getValue();
        }
        return null;
    }

    @Override
    public String getTaxCurrencyCode() {
        if (chargesRecord.getTax() != null && chargesRecord.getTax().getAmt() != null) {
            return chargesRecord.getTax().getAmt().getCcy().getValue();
        }
        return null;
    }

    @Override
    public BigDecimal getTaxRate() {
        if (chargesRecord.getTax() != null && chargesRecord.getTax().getRate() != null) {
            return chargesRecord.getTax().getRate().getValue();
        }
        return null;
    }

}
