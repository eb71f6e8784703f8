/*
 * Decimal rate whose digit counts are limited once its element has been parsed.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class BaseOneRate extends DecimalElement {
	private static final long	serialVersionUID	= 1L;

	
	public BaseOneRate(BigDecimal value) {
		super(value);
	}

	public BaseOneRate() {}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base parsing runs first. The casts then require the parser to be a
		// DecimalElement.DecimalElementParser, or a ClassCastException follows. They set limits of
		// 10 fraction digits and 11 total digits.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
	}
}
