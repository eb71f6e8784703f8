/*
 * Decimal amount type whose endElement adds three checks after the base parse: no value below
 * zero, at most 5 fraction digits and at most 18 digits in total.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement
{
	private static final long serialVersionUID = 1L;

	
	public ActiveOrHistoricCurrencyAndAmount_SimpleType(final BigDecimal pValue)
	{
		super(pValue);
	}

	
	public ActiveOrHistoricCurrencyAndAmount_SimpleType()
	{
	}

	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// Example: 12.50 passes; -0.01 fails the minimum; 1.123456 has six fraction digits and
		// breaks the limit of 5.
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
