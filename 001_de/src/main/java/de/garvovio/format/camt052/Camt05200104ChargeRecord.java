/*
 * Wraps one camt.052.001.04 ChargesRecord2 as a ChargeRecord. The constructor reads the amount and
 * currency once. The other getters read the wrapped record on each call and return null for absent
 * optional elements, except isIncluded, which defaults to true.
 */
package de.garvovio.format.camt052;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.iso20022.camt05200104.ChargeType3Choice;
import de.garvovio.format.iso20022.camt05200104.ChargesRecord2;
import de.garvovio.format.iso20022.camt05200104.ClearingSystemIdentification2Choice;
import de.garvovio.format.iso20022.camt05200104.FinancialInstitutionIdentification8;

import java.io.Serializable;
import java.math.BigDecimal;

public class Camt05200104ChargeRecord implements ChargeRecord, Serializable {
  private static final long serialVersionUID = 1L;

  private final ChargesRecord2 chargesRecord;
  /**
   * Signed by the record's own credit/debit indicator, unlike booking amounts, which use the
   * entry's indicator.
   */
  private final BigDecimal amount;
  private final String currencyCode;
  
  /**
   * The record and its Amt must be non-null, since both are dereferenced here.
   */
  public Camt05200104ChargeRecord(ChargesRecord2 chargesRecord) {
    this.chargesRecord = chargesRecord;
    this.amount = Camt05200104Util.getAmount(chargesRecord.getAmt(), chargesRecord.getCdtDbtInd());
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
    } else {
      return null;
    }
  }

  @Override
  public boolean isIncluded() {
    // An absent ChrgInclInd is treated as included.
    if (chargesRecord.getChrgInclInd() != null) {
      return chargesRecord.getChrgInclInd().booleanValue();
    }
    return true;
  }

  @Override
  public String getBankIdentification() {
    // Picks the first identifier present: BIC, then name, then other ID, then clearing system
    // member ID. A member ID gets its clearing system code or proprietary value as a suffix, so
    // member 123 with code XY gives 123 (XY). Returns null when there is no agent or none of these
    // is set.
    if (chargesRecord.getAgt() != null) {
      FinancialInstitutionIdentification8 finInstnId = chargesRecord.getAgt().getFinInstnId();
      if (finInstnId.getBICFI() != null) {
        return finInstnId.getBICFI().getValue();
      } else if (finInstnId.getNm() != null) {
        return finInstnId.getNm().getValue();
      } else if (finInstnId.getOthr() != null) {
        return finInstnId.getOthr().getId().getValue();
      } else if (finInstnId.getClrSysMmbId() != null) {
        String clrSysCode = null;
        ClearingSystemIdentification2Choice clrSysId = finInstnId.getClrSysMmbId().getClrSysId();
        if (clrSysId != null) {
          if (clrSysId.getChoice1().getCd() != null) {
            clrSysCode = clrSysId.getChoice1().getCd().getValue();
          } else if (clrSysId.getChoice1().getPrtry() != null) {
            clrSysCode = clrSysId.getChoice1().getPrtry().getValue();
          }
        }
        if (clrSysCode != null) {
          return finInstnId.getClrSysMmbId().getMmbId().getValue() + " (" + clrSysCode + ")";
        }
        return finInstnId.getClrSysMmbId().getMmbId().getValue();
      }
    }
    return null;
  }

  @Override
  public String getType() {
    // The ISO type code is preferred over the proprietary identification.
    if (chargesRecord.getTp() != null) {
      ChargeType3Choice.ChargeType3Choice_C1 choice1 = chargesRecord.getTp().getChoice1();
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
    if (chargesRecord.getBr() != null) {
      return chargesRecord.getBr().getValue();
    }
    return null;
  }

  @Override
  public String getTaxIdentification() {
    // Each tax getter returns null when the Tax block or the particular sub-element is missing;
    // the tax currency is taken from the tax amount.
    if (chargesRecord.getTax() != null && chargesRecord.getTax().getId() != null) {
      return chargesRecord.getTax().getId().getValue();
    }
    return null;
  }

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
