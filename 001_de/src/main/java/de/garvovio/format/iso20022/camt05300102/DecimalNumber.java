/*
 * A decimal value type that, once the base parsing ends, caps fraction digits at 17 and total
 * digits at 18.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement {
	
	private static final long serialVersionUID = 1L;

	public DecimalNumber(BigDecimal value)
	{
		super(value);
	}
	
	public DecimalNumber()
	{
		
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The base endElement runs first. The parser must be a DecimalElementParser, or the casts
		// below throw ClassCastException.
		super.endElement(parser);
		((DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElementParser)parser).limitTotalDigits(18);
	}
}
