/*
 * Decimal rate that, after the base class reads it, is limited to 10 fraction digits and 11 total
 * digits. Unlike the amount types, no lower bound is checked.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class BaseOneRate extends DecimalElement {
	public BaseOneRate(BigDecimal decimal) {
		super(decimal);
	}

	public BaseOneRate() {
		super();
	}

	private final static long serialVersionUID = 1L;

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// With 11 total and 10 fraction digits, a value using all ten fraction digits keeps one
		// digit before the point, e.g. 1.2345678901.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
	}
}
