/*
 * Decimal element that, after the base class has handled the closing tag, limits the parsed number
 * to at most 17 fraction digits and 18 digits in total.
 */
package de.garvovio.format.sepa.pain00100103;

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
		// The base call runs first. The parser is then cast to DecimalElementParser, so any other
		// parser type fails with a ClassCastException.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
	

}
