/*
 * Decimal amount element checked after the superclass finishes parsing: the value must be at least
 * 0, with at most 5 fraction digits and 18 digits in total. For example, 1234.56 has 2 fraction
 * digits and 6 in total, so it fits both limits.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveCurrencyAndAmount_SimpleType extends DecimalElement
{
	private static final long serialVersionUID = 1L;
	public ActiveCurrencyAndAmount_SimpleType(BigDecimal value)
	{
		super(value);
	}
	public ActiveCurrencyAndAmount_SimpleType() {}
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The superclass runs first so the checks act on the value just read. The limits cast the
		// parser to DecimalElementParser, so any other parser type fails the cast.
		super.endElement(parser);
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
