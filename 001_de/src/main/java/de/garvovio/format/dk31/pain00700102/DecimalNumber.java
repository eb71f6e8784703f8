/*
 * Decimal value whose parsed text is held to at most 17 fraction digits and 18 digits in total.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * A decimal number with limited fraction and total digits.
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
		// The limits apply after the base class has handled the element; 1.5, with one fraction
		// digit and two digits in total, passes both.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
