/*
 * Decimal number value whose parse ends with limits of 17 fraction digits and 18 total digits.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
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
		// The parent's end handling runs first; the cast needs the parser to be a
		// DecimalElementParser.
		super.endElement(parser);
		((DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElementParser)parser).limitTotalDigits(18);
	}
}
