/*
 * Decimal element whose parsed value is then checked against 10 fraction digits and 11 total
 * digits; both limits run after super.endElement, so they apply to the number just parsed.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class BaseOneRate extends DecimalElement
{
	private static final long serialVersionUID = 1L;

	
	public BaseOneRate(final BigDecimal pValue)
	{
		super(pValue);
	}

	
	public BaseOneRate()
	{
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
	}
}
