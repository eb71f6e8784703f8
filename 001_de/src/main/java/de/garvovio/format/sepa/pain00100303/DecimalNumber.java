/*
 * Decimal value element that, once parsed, applies a limit of 17 fraction digits and 18 total
 * digits through the parser.
 */
package de.garvovio.format.sepa.pain00100303;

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
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The parser passed in must be a DecimalElement.DecimalElementParser, because it is cast
		// to that type for both limit calls.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
		
	}
	
}
