/*
 * Presents one ChargesRecord3 of a camt.054 version 08 message through the ChargeRecord interface.
 * Amount and currency are computed once in the constructor, while every other value is read from
 * the wrapped record on demand and is null when the optional element is missing.
 */
package de.garvovio.format.camt054;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.iso20022.camt05400108.ChargeType3Choice;
import de.garvovio.format.iso20022.camt05400108.ChargesRecord3;
import de.garvovio.format.iso20022.camt05400108.ClearingSystemIdentification2Choice;
import de.garvovio.format.iso20022.camt05400108.FinancialInstitutionIdentification18;

import java.io.Serializable;
import java.math.BigDecimal;

public class Camt05400108ChargeRecord implements ChargeRecord, Serializable {
    private static final long serialVersionUID = 1L;
	private final ChargesRecord3 chargesRecord;
	private final BigDecimal amount;
	private final String currencyCode;
	
	public Camt05400108ChargeRecord(ChargesRecord3 chargesRecord) {
		this.chargesRecord = chargesRecord;
		// The amount is signed by the record's own credit/debit indicator, and the record must
		// contain an Amt, since its currency is read without a null check.
		this.amount = Camt05400108Util.getAmount(chargesRecord.getAmt(), chargesRecord.getCdtDbtInd());
		this.currencyCode = chargesRecord.getAmt().getCcy().getValue();
	}
	
	@Override
	public BigDecimal getAmount() {
		return this.amount;
	}

	@Override
	public String getCurrencyCode() {
		return currencyCode;
	}

	@Override
	public BigDecimal getRate() {
		if (chargesRecord.getRate() != null)
			return chargesRecord.getRate().getValue();
		else return null;
	}

	/**
	 * A missing inclusion indicator is treated as included, so the default is true.
	 */
	@Override
	public boolean isIncluded() {
		if (chargesRecord.getChrgInclInd() != null)
			return chargesRecord.getChrgInclInd().booleanValue();
		else
			return true;
	}

	/**
	 * Tries BIC, then name, then the other id, then the clearing member id, then LEI. A clearing
	 * member id "123" with system code "ABC" gives "123 (ABC)"; without a system code just "123".
	 */
	@Override
	public String getBankIdentification() {
		if (chargesRecord.getAgt() != null) {
			FinancialInstitutionIdentification18 finInstnId = chargesRecord.getAgt().getFinInstnId();
			if (finInstnId.getBICFI() != null)
				return finInstnId.getBICFI().getValue();
			else if (finInstnId.getNm() != null)
				return finInstnId.getNm().getValue();
			else if (finInstnId.getOthr() != null)
				return finInstnId.getOthr().getId().getValue();
			else if (finInstnId.getClrSysMmbId() != null) {
				// A coded clearing system id is preferred over a proprietary one.
				String clrSysIdCd = null;
				ClearingSystemIdentification2Choice clrSysId = finInstnId.getClrSysMmbId().getClrSysId();
				if (clrSysId != null) {
					if (clrSysId.getChoice1().getCd() != null)
						clrSysIdCd = clrSysId.getChoice1().getCd().getValue();
					else if (clrSysId.getChoice1().getPrtry() != null)
						clrSysIdCd = clrSysId.getChoice1().getPrtry().getValue();
				}
				if (clrSysIdCd != null)
					return finInstnId.getClrSysMmbId().getMmbId().getValue() + " (" + clrSysIdCd + ")";
				else
					return finInstnId.getClrSysMmbId().getMmbId().getValue();
			} else if (finInstnId.getLEI() != null)
				return finInstnId.getLEI().getValue();
		}
		return null;
	}

	/**
	 * The type code is preferred; a proprietary type yields its id.
	 */
	@Override
	public String getType() {
		if (chargesRecord.getTp() != null) {
			ChargeType3Choice.ChargeType3Choice_C1 choice1 = chargesRecord.getTp().getChoice1();
			if (choice1.getCd() != null)
				return choice1.getCd().getValue();
			else if (choice1.getPrtry() != null)
				return choice1.getPrtry().getId().getValue();
		}
		return null;
	}

	@Override
	public String getChargeBearerType() {
		if (chargesRecord.getBr() != null)
			return chargesRecord.getBr().getValue();
		return null;
	}

	@Override
	public String getTaxIdentification() {
		if ( (chargesRecord.getTax() != null) && (chargesRecord.getTax().getId() != null) )
			return chargesRecord.getTax().getId().getValue();
		return null;
	}

	@Override
	public BigDecimal getTaxAmount() {
		if ( (chargesRecord.getTax() != null) && (chargesRecord.getTax().getAmt() != null) )
			return chargesRecord.getTax().getAmt().getValue();
		return null;
	}

	/**
	 * The tax currency is taken from the tax amount, so there is none when only a tax id or rate
	 * is present.
	 */
	@Override
	public String getTaxCurrencyCode() {
		if ( (chargesRecord.getTax() != null) && (chargesRecord.getTax().getAmt() != null) )
			return chargesRecord.getTax().getAmt().getCcy().getValue();
		return null;
	}

	@Override
	public BigDecimal getTaxRate() {
		if ( (chargesRecord.getTax() != null) && (chargesRecord.getTax().getRate() != null) )
			return chargesRecord.getTax().getRate().getValue();
		return null;
	}

}
