package de.garvovio.format.cfonb320;

import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * The type of the last record is "08".
 * The header part of the last record is similar to the header of the first 
 * (i.e. with the same Originator Identifier, Reference and Timestamp).
 * The final block contains the sum of all amounts within the file (without 
 * dots or commas).
 */
public class CFONB320Block08 extends CFONB320Block
{
	private static final long serialVersionUID = 1L;
	
	private long totalAmount;
	private CFONB320Block03 header;
	
	public CFONB320Block08(String cfonbRecord)
	{
		parseGeneralPart(cfonbRecord);
		// Reads the 18-digit total at offsets 253 to 271, in minor units with no separator. This
		// constructor leaves header null, but buildBlock needs it.
		totalAmount = Long.parseLong(cfonbRecord.substring(253,271));
	}
	
	public CFONB320Block08(CFONB320Block03 header, List<CFONB320Block04> transactions)
	{
		this.blockType = "08";
		this.header = header;
		
		BigDecimal bdTotal = BigDecimal.ZERO;
		for (CFONB320Block04 block04 : transactions)
		{
			bdTotal = bdTotal.add(block04.getAmount());
		}
		
		// Shifts the sum into minor units of the header currency. For example, 12.50 + 3.25 with
		// two fraction digits gives 1575. longValue drops any further decimals.
		int fractionDigits = header.getCurrency().getDefaultFractionDigits();
		bdTotal = bdTotal.movePointRight(fractionDigits);
		
		totalAmount = bdTotal.longValue();

	}
	@Override
	public String buildBlock()
	{
		StringBuilder sb = new StringBuilder(320);
		
		buildGeneralPart(sb);
		
		sb.append(CFONB320.YYYYMMDD.get().format(header.getCreationDate()));
		appendChars(sb, ' ', 140);
		fillUpFromLeft(sb, header.getOriginatorSIRET(), '0', 14);
		fillUpFromRight(sb, header.getReferenceRemise(), ' ', 16);
		appendChars(sb, ' ', 11);
		sb.append(header.getAccountType());
		fillUpFromRight(sb, header.getAccountNumber(), ' ', 34);
		sb.append(header.getAccountCurrency().getCurrencyCode());
		fillUpFromRight(sb, header.getOriginatorId(), ' ', 16);
		// The total is zero-padded to 18 digits. It lands at offsets 253 to 271, the slice the
		// parsing constructor reads, provided the account type is one character and the currency
		// code three.
		sb.append(StringUtils.fillUpFromLeft(String.valueOf(totalAmount), '0', 18));
		appendChars(sb, ' ', 49);
		
		return sb.toString();
	}
	
	public long getTotalAmount()
	{
		return this.totalAmount;
	}
	
	public void setTotalAmount(long totalAmount)
	{
		this.totalAmount = totalAmount;
	}
}
