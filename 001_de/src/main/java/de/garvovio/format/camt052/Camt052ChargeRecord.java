/*
 * Wraps one camt.052 charges element as a ChargeRecord. Amount and currency are computed once, in
 * the constructor, with the amount signed by the record's own credit/debit indicator. All other
 * values are read from the wrapped element on each call, and each returns null when its part is
 * absent.
 */
package de.garvovio.format.camt052;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.iso20022.camt05200102.ChargeType2Choice;
import de.garvovio.format.iso20022.camt05200102.ChargesInformation6;
import de.garvovio.format.iso20022.camt05200102.ClearingSystemIdentification2Choice;
import de.garvovio.format.iso20022.camt05200102.FinancialInstitutionIdentification7;

import java.io.Serializable;
import java.math.BigDecimal;

public class Camt052ChargeRecord implements ChargeRecord, Serializable
{
	private static final long serialVersionUID = 1L;

	private final ChargesInformation6 chargesRecord;
	private final BigDecimal amount;
	private final String currencyCode;

	/**
	 * The record and its amount are dereferenced immediately, so both must be present.
	 */
	public Camt052ChargeRecord(ChargesInformation6 record)
	{
		this.chargesRecord = record;

		this.amount = Camt052Util.getAmount(record.getAmt(), record.getCdtDbtInd());
		this.currencyCode = record.getAmt().getCcy().getValue();
	}

	@Override public BigDecimal getAmount()
	{
		return amount;
	}

	@Override public String getCurrencyCode()
	{
		return currencyCode;
	}

	@Override public BigDecimal getRate()
	{
		if(null != chargesRecord.getRate())
		{
			return chargesRecord.getRate().getValue();
		}

		return null;
	}

	/**
	 * Every charge record from this format reports itself as included.
	 */
	@Override public boolean isIncluded()
	{
		return true;
	}

	@Override public String getBankIdentification()
	{
		// The first identification present wins, in this order: BIC, then name, then other id,
		// then clearing system member id.
		if(null != this.chargesRecord.getPty())
		{
			FinancialInstitutionIdentification7 rcd = this.chargesRecord.getPty().getFinInstnId();

			if(null != rcd.getBIC())
			{
				return rcd.getBIC().getValue();
			}

			if(null != rcd.getNm())
			{
				return rcd.getNm().getValue();
			}

			if(null != rcd.getOthr())
			{
				return rcd.getOthr().getId().getValue();
			}

			// The member id is followed by the clearing system code or proprietary id in
			// parentheses. Example: member "123" with code "XY" gives "123 (XY)", and without a
			// system it gives just "123".
			if(null != rcd.getClrSysMmbId())
			{
				String clrSysId = null;
				ClearingSystemIdentification2Choice rcdId = rcd.getClrSysMmbId().getClrSysId();
				if(null != rcdId)
				{
					if(null != rcdId.getChoice1().getCd())
					{
						clrSysId = rcdId.getChoice1().getCd().getValue();
					}
					else if(null != rcdId.getChoice1().getPrtry())
					{
						clrSysId = rcdId.getChoice1().getPrtry().getValue();
					}
				}
				
				if(null != clrSysId)
					return (rcd.getClrSysMmbId().getMmbId().getValue() + " (" + clrSysId + ")");
				else
					return rcd.getClrSysMmbId().getMmbId().getValue();
			}
		}

		return null;
	}

	@Override public String getType()
	{
		if(null != this.chargesRecord.getTp())
		{
			// A charge type code wins over a proprietary type id.
			ChargeType2Choice.ChargeType2Choice_C1 rcd = this.chargesRecord.getTp().getChoice1();

			if(null != rcd.getCd())
			{
				return rcd.getCd().getValue();
			}

			if(null != rcd.getPrtry())
			{
				return rcd.getPrtry().getId().getValue();
			}
		}

		return null;
	}

	@Override public String getChargeBearerType()
	{
		if(null != chargesRecord.getBr())
		{
			return chargesRecord.getBr().getValue();
		}

		return null;
	}

	@Override public String getTaxIdentification()
	{
		if(null != chargesRecord.getTax() && null != chargesRecord.getTax().getId())
		{
			return chargesRecord.getTax().getId().getValue();
		}

		return null;
	}

	/**
	 * The tax amount is returned unsigned; unlike getAmount, it ignores the credit/debit
	 * indicator.
	 */
	@Override public BigDecimal getTaxAmount()
	{
		if(null != chargesRecord.getTax() && null != chargesRecord.getTax().getAmt())
		{
			return chargesRecord.getTax().getAmt().getValue();
		}

		return null;
	}

	@Override public String getTaxCurrencyCode()
	{
		if(null != chargesRecord.getTax() && null != chargesRecord.getTax().getAmt())
		{
			return chargesRecord.getTax().getAmt().getCcy().getValue();
		}

		return null;
	}

	@Override public BigDecimal getTaxRate()
	{
		if(null != chargesRecord.getTax() && null != chargesRecord.getTax().getRate())
		{
			return chargesRecord.getTax().getRate().getValue();
		}

		return null;
	}
}
