/*
 * Decimal rate element whose closing tag limits it to 10 fraction digits and 11 digits in total.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class PercentageRate extends DecimalElement
{
	private static final long serialVersionUID = 1L;
	
	public PercentageRate(BigDecimal value)
	{
		super(value);
	}
	
	public PercentageRate()
	{
		super();
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Read as digit counts, 11 in total with 10 after the point leaves one digit before it, so
		// 5.1234567890 fits and 12.1234567890 does not.
		super.endElement(parser);
		((DecimalElementParser)parser).limitFractionDigits(10);
		((DecimalElementParser)parser).limitTotalDigits(11);
	}
}
