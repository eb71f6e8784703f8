/*
 * Wraps one camt.052.001.08 charges record as a ChargeRecord. The signed amount and the currency
 * code are fixed in the constructor; every other value is read from the wrapped record on each
 * call and is null when the element is absent. Bank identification walks through several
 * alternative identifiers in a fixed order.
 */
package de.garvovio.format.camt052;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.iso20022.camt05200108.ChargeType3Choice;
import de.garvovio.format.iso20022.camt05200108.ChargesRecord3;
import de.garvovio.format.iso20022.camt05200108.ClearingSystemIdentification2Choice;
import de.garvovio.format.iso20022.camt05200108.FinancialInstitutionIdentification18;

import java.io.Serializable;
import java.math.BigDecimal;

public class Camt05200108ChargeRecord 	implements ChargeRecord, Serializable
{
	private static final long serialVersionUID = 1L;

	private final ChargesRecord3 chargesRecord;
	private final BigDecimal amount;
	private final String currencyCode;

	public Camt05200108ChargeRecord(final ChargesRecord3 chargesRecord)
	{
		this.chargesRecord = chargesRecord;
		// Signed via the record's credit/debit indicator. The record must carry Amt, or
		// construction fails when its currency is read.
		amount = Camt05200108Util.getAmount(chargesRecord.getAmt(), chargesRecord.getCdtDbtInd());
		currencyCode = chargesRecord.getAmt().getCcy().getValue();
	}

	@Override
	public BigDecimal getAmount()
	{
		return amount;
	}

	@Override
	public String getCurrencyCode()
	{
		return currencyCode;
	}

	@Override
	public BigDecimal getRate()
	{
		if (chargesRecord.getRate() != null)
			return chargesRecord.getRate().getValue();
		return null;
	}

	@Override
	public boolean isIncluded()
	{
		// An absent inclusion indicator counts as included.
		if (chargesRecord.getChrgInclInd() != null)
			return chargesRecord.getChrgInclInd().booleanValue();
		else
			return true;
	}

	@Override
	public String getBankIdentification()
	{
		// Fallback order: BIC, then name, then other id, then clearing member id, then LEI. A
		// member id is followed by its clearing system code or proprietary value in parentheses
		// when one exists, e.g. member id M with code C gives "M (C)".
		if (chargesRecord.getAgt() != null)
		{
			final FinancialInstitutionIdentification18 finInst =  chargesRecord.getAgt().getFinInstnId();
			if (finInst.getBICFI() != null)
				return finInst.getBICFI().getValue();
			if (finInst.getNm() != null)
				return finInst.getNm().getValue();
			if (finInst.getOthr() != null)
				return finInst.getOthr().getId().getValue();
			if (finInst.getClrSysMmbId() != null)
			{
				String id = null;
				final ClearingSystemIdentification2Choice clearingSystemIdentification = finInst.getClrSysMmbId().getClrSysId();
				if (clearingSystemIdentification != null)
				{
					if (clearingSystemIdentification.getChoice1().getCd() != null)
						id = clearingSystemIdentification.getChoice1().getCd().getValue();
					else if (clearingSystemIdentification.getChoice1().getPrtry() != null)
						id = clearingSystemIdentification.getChoice1().getPrtry().getValue();
				}
				if (id != null)
					return finInst.getClrSysMmbId().getMmbId().getValue() + " (" + id +")";
				return finInst.getClrSysMmbId().getMmbId().getValue();
			}
			if (finInst.getLEI() != null)
				return finInst.getLEI().getValue();
		}
		return null;
	}

	@Override
	public String getType()
	{
		// The coded type is preferred over the proprietary id.
		if (chargesRecord.getTp() != null)
		{
			final ChargeType3Choice.ChargeType3Choice_C1 choice = chargesRecord.getTp().getChoice1();
			if (choice.getCd() != null)
				return choice.getCd().getValue();
			if (choice.getPrtry() != null)
				return choice.getPrtry().getId().getValue();
		}
		return null;
	}

	@Override
	public String getChargeBearerType()
	{
		if (chargesRecord.getBr() != null)
			return chargesRecord.getBr().getValue();
		return null;
	}

	@Override
	public String getTaxIdentification()
	{
		// This and the three tax getters below return null when the Tax block or the requested
		// sub-element is missing.
		if (chargesRecord.getTax() != null)
		{
			if (chargesRecord.getTax().getId() != null)
				return chargesRecord.getTax().getId().getValue();
		}
		return null;
	}

	@Override
	public BigDecimal getTaxAmount()
	{
		if (chargesRecord.getTax() != null)
		{
			if (chargesRecord.getTax().getAmt() != null)
				return chargesRecord.getTax().getAmt().getValue();
		}
		return null;
	}

	@Override
	public String getTaxCurrencyCode()
	{
		if (chargesRecord.getTax() != null)
		{
			if (chargesRecord.getTax().getAmt() != null)
				return chargesRecord.getTax().getAmt().getCcy().getValue();
		}
		return null;
	}

	@Override
	public BigDecimal getTaxRate()
	{
		if (chargesRecord.getTax() != null)
		{
			if (chargesRecord.getTax().getRate() != null)
				return chargesRecord.getTax().getRate().getValue();
		}
		return null;
	}
}
