/*
 * Decimal element whose parsed value is also held to 17 fraction digits and 18 total digits once
 * the element ends.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement {

	private static final long serialVersionUID = 1L;
	
	public DecimalNumber(BigDecimal number) {
		super(number);
	}
	
	public DecimalNumber() {
		super();
	}
	
	@Override
	protected void endElement(ElementParser parser)
			throws SAXException {
		// The base handling runs first. The parser passed in must be a
		// DecimalElement.DecimalElementParser, or the two casts below throw ClassCastException.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
