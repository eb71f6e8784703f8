/*
 * Decimal rate element that, after the base class reads the number, limits it to 10 fraction
 * digits and 11 digits in all.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class BaseOneRate extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public BaseOneRate(final BigDecimal pValue) {
		super(pValue);
	}

	public BaseOneRate() {
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// The parser passed in must be a DecimalElementParser, or the casts below fail; for
		// example, 1.2345678901 fits both limits.
		super.endElement(parser);

		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
	}
}
