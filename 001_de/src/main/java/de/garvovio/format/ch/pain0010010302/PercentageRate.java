package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Decimal value limited to 11 digits in all, at most 10 of them after the point, e.g.
 * 1.2345678901.
 */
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
		// The base class handles the element first. The digit limits are checked after that.
		super.endElement(parser);
		
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
	}
}
