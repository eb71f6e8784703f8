package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Number of objects, eg, transactions, specifically expressed in this element as a decimal number.
 * Number of units, eg, shares, in a transaction expressed as a number.
 * 
 *
 */
public class DecimalNumber extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public DecimalNumber(BigDecimal decimal) {
		super(decimal);
	}

	public DecimalNumber() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Base checks run first. The parser must be a DecimalElement.DecimalElementParser, or the
		// casts below throw ClassCastException. The limits are 17 fraction digits and 18 digits in
		// total.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
