/*
 * Decimal element that, after the inherited end handling, caps a parsed number at 17 fraction
 * digits and 18 digits in total.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.DecimalElement;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Decimal value limited to 17 fraction digits and 18 total digits.
 */
public class DecimalNumber extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public DecimalNumber(final BigDecimal value) {
		super(value);
	}

	/**
	 * anfordernd, when from xml
	 */
	public DecimalNumber() {
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Runs before the limits are applied. The casts that follow require the parser to be a
		// DecimalElement.DecimalElementParser; any other parser causes a ClassCastException.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
