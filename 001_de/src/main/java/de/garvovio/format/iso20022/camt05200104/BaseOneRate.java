/*
 * A decimal rate whose parsed value is limited to 10 fraction digits and 11 total digits.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class BaseOneRate extends DecimalElement {
	private static final long serialVersionUID = 1L;
	
	public BaseOneRate(BigDecimal value) {
		super(value);
	}

	public BaseOneRate() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// super.endElement runs first so the decimal is parsed before the limits apply; the casts
		// throw ClassCastException unless the parser is a DecimalElementParser. With 10 of 11
		// digits used as fraction, one integer digit remains.
		super.endElement(parser);
		
		((DecimalElementParser) parser).limitFractionDigits(10);
		((DecimalElementParser) parser).limitTotalDigits(11);
	}
}
