/*
 * Parses a decimal like its superclass, then caps it at 17 fraction digits and 18 digits in total.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement
{
	private static final long serialVersionUID = 1L;

	public DecimalNumber(BigDecimal decimal)
	{
		super(decimal);
	}

	public DecimalNumber()
	{
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
