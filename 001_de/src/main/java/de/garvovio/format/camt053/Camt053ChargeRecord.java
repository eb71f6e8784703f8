package de.garvovio.format.camt053;

import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.format.iso20022.camt05300102.ChargeType2Choice;
import de.garvovio.format.iso20022.camt05300102.ChargesInformation6;
import de.garvovio.format.iso20022.camt05300102.ClearingSystemIdentification2Choice;
import de.garvovio.format.iso20022.camt05300102.FinancialInstitutionIdentification7;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements a charges information record element of a Camt.053 message
 * 
 */
public class Camt053ChargeRecord implements ChargeRecord, Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Amount and currency are read once at construction. Amt must therefore be present, otherwise
	 * the constructor fails.
	 */
	private final ChargesInformation6 chargesRecord;
	private final BigDecimal amount;
	private final String currencyCode;
	
	public Camt053ChargeRecord(ChargesInformation6 chargesRecord)
	{
		this.chargesRecord = chargesRecord;
		// The sign comes from the record's own credit/debit indicator, independent of the booking.
		this.amount = Camt053Util.getAmount(this.chargesRecord.getAmt(), this.chargesRecord.getCdtDbtInd());
		this.currencyCode = this.chargesRecord.getAmt().getCcy().getValue();
	}

	/**
	 * Returns the charge amount including the plus/minus sign
	 */
	@Override
	public BigDecimal getAmount()
	{
		return this.amount;
	}
	
	/**
	 * Returns the currency key of the charge item
	 */
	@Override
	public String getCurrencyCode()
	{
		return this.currencyCode;
	}
	
	/**
	 * Returns a rate or null, if not available
	 */
	@Override
	public BigDecimal getRate()
	{
		if (chargesRecord.getRate() != null)
		{
			return this.chargesRecord.getRate().getValue();
		}
		
		return null;
	}
	
	/**
	 * Returns true, if charge information is included in the
	 * parent element 
	 */
	@Override
	public boolean isIncluded()
	{
		/* We treat each charge record as included */
		return true;
	}
	
	/** 
	 * Returns the BIC, name, other id or clearing system member id
	 * of the charging party's financial institution.
	 */
	@Override
	public String getBankIdentification()
	{
		// Once Pty is present, FinInstnId is dereferenced without a check. Precedence is BIC, then
		// name, then other id, then clearing system member id.
		if (chargesRecord.getPty() != null)
		{
			FinancialInstitutionIdentification7 finId = chargesRecord.getPty().getFinInstnId();
			if (finId.getBIC() != null)
			{
				return finId.getBIC().getValue();
			}
			else if (finId.getNm() != null)
			{
				return finId.getNm().getValue();
			}
			else if (finId.getOthr() != null)
			{
				return finId.getOthr().getId().getValue();
			}
			else if (finId.getClrSysMmbId() != null)
			{
				// Clearing systems can be freely defined
				String clrSysName = null;
				
				ClearingSystemIdentification2Choice clsSysId = finId.getClrSysMmbId().getClrSysId();
				if (clsSysId != null)
				{
					// A coded clearing system id wins over a proprietary one.
					if (clsSysId.getChoice1().getCd() != null)
					{
						clrSysName = clsSysId.getChoice1().getCd().getValue();
					}
					else if (clsSysId.getChoice1().getPrtry() != null)
					{
						clrSysName = clsSysId.getChoice1().getPrtry().getValue();
					}
				}
				
				if (clrSysName != null)
				{
					// The member id is followed by the clearing system in brackets, e.g. member
					// "123" in system "ABC" gives "123 (ABC)". Without a system name, only the
					// member id is returned.
					return finId.getClrSysMmbId().getMmbId().getValue() + " (" + clrSysName + ")";
				}
				else
				{
					return finId.getClrSysMmbId().getMmbId().getValue();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns a charge type code
	 */
	@Override
	public String getType()
	{
		if (chargesRecord.getTp() != null)
		{
			ChargeType2Choice.ChargeType2Choice_C1 chrgTp = chargesRecord.getTp().getChoice1();
			
			// A coded charge type wins over the proprietary type's Id.
			if (chrgTp.getCd() != null)
			{
				return chrgTp.getCd().getValue();
			}
			else if (chrgTp.getPrtry() != null)
			{
				return chrgTp.getPrtry().getId().getValue();
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the charge bearer type
	 */
	@Override
	public String getChargeBearerType()
	{
		if (chargesRecord.getBr() != null)
		{
			return chargesRecord.getBr().getValue();
		}
		
		return null;
	}
	
	/**
	 * Returns a tax identification
	 */
	@Override
	public String getTaxIdentification()
	{
		if (chargesRecord.getTax() != null)
		{
			if (chargesRecord.getTax().getId() != null)
			{
				return chargesRecord.getTax().getId().getValue();
			}
		}
		
		return null;
	}

	/**
	 * Returns a tax amount
	 */
	@Override
	public BigDecimal getTaxAmount()
	{
		if (chargesRecord.getTax() != null)
		{
			if (chargesRecord.getTax().getAmt() != null)
			{
				return chargesRecord.getTax().getAmt().getValue();
			}
		}
		
		return null;
	}

	/**
	 * Returns a tax amount currency code
	 */
	@Override
	public String getTaxCurrencyCode()
	{
		if (chargesRecord.getTax() != null)
		{
			if (chargesRecord.getTax().getAmt() != null)
			{
				// Ccy is read without a check once Amt is present.
				return chargesRecord.getTax().getAmt().getCcy().getValue();
			}
		}
		
		return null;
	}
	
	/**
	 * Returns a tax rate
	 */
	@Override
	public BigDecimal getTaxRate()
	{
		if (chargesRecord.getTax() != null)
		{
			if (chargesRecord.getTax().getRate() != null)
			{
				return chargesRecord.getTax().getRate().getValue();
			}
		}
		
		return null;
	}
}
