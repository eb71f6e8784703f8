/*
 * Parses a decimal value and, once the element has ended, applies digit limits through the parser:
 * at most 17 fraction digits and 18 digits in total.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement {
	private static final long serialVersionUID = 1L;

	public DecimalNumber(BigDecimal value) {
		super(value);
	}

	public DecimalNumber() {
		super();
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// The base call runs first so the value is read before the limits apply. The casts require
		// the parser passed in to be a DecimalElementParser.
		super.endElement(ep);
		((DecimalElement.DecimalElementParser) ep).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser) ep).limitTotalDigits(18);
	}
}
