/*
 * Decimal value whose parsing ends with the superclass step, followed by fraction-digit and
 * total-digit limits of 17 and 18 passed to the parser.
 */
package de.garvovio.format.iso20022.pain00800102;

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
	protected void endElement(ElementParser parser) throws SAXException {
		// The parser must be a DecimalElement.DecimalElementParser, or the casts below throw
		// ClassCastException.
		super.endElement(parser);
		
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}

}
