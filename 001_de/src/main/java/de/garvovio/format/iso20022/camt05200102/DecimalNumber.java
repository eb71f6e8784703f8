/*
 * Decimal element that applies digit limits of 17 fraction digits and 18 total digits after the
 * base end-of-element handling. For example, 123.45 has 2 fraction digits and 5 total digits.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement 
{
	private static final long serialVersionUID = 1L;

	public DecimalNumber(BigDecimal value) 
	{
		super(value);
	}

	public DecimalNumber() 
	{
	}
	
	@Override
	protected void endElement(ElementParser state) throws SAXException
	{
		// The casts below require that the parser passed in is a
		// DecimalElement.DecimalElementParser; any other parser throws ClassCastException.
		super.endElement(state);
		((DecimalElement.DecimalElementParser)state).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)state).limitTotalDigits(18);
	}
}
