/*
 * A decimal value whose parsed form is limited to 18 digits in total and 17 after the point.
 */
package de.garvovio.format.iso20022.camt05300104;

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
		// The limits are applied after the superclass step; for example 1.23456789012345678 fits
		// both, while 12.34567890123456789 has 19 digits and exceeds the 18-digit total.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
