/*
 * Checks a decimal amount when its element closes: it must be at least 0, with at most 5 fraction
 * digits and at most 18 digits in total.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveCurrencyAndAmount_SimpleType
		extends DecimalElement
{
	private static final long serialVersionUID = 1L;

	public ActiveCurrencyAndAmount_SimpleType(BigDecimal v)
	{
		super(v);
	}

	public ActiveCurrencyAndAmount_SimpleType()
	{
	}

	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);

		// Follows super.endElement so that the value is read before the checks. For example,
		// 1.123456 has six fraction digits, one over the limit of 5.
		checkMinInclusive(MIN_INCLUSIVE);

		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
