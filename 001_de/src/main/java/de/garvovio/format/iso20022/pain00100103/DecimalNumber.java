/*
 * Decimal value element whose parsing adds digit-count limits once the base class has read the
 * number.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Decimal number with at most max. 18 digits, and max. 17 fraction digits.
 */
public class DecimalNumber extends DecimalElement {
	
	private static final long serialVersionUID = 1L;

	public DecimalNumber(BigDecimal value) {
		super(value);
	}
	
	public DecimalNumber() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base parse runs first so the limits apply to the value just read. The casts require
		// the parser to be a DecimalElementParser; any other type throws ClassCastException.
		super.endElement(parser);
		((DecimalElementParser) parser).limitFractionDigits(17);
		((DecimalElementParser) parser).limitTotalDigits(18);
	}
	
}
