/*
 * Decimal element for whole numbers: when the element ends, no fraction digits and at most 18
 * digits in total are allowed, so 999999999999999999 passes while 1.5 fails; no minimum is
 * checked.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class Number extends DecimalElement {
	
	private static final long serialVersionUID = 1L;

	public Number(BigDecimal value) {
		
		super(value);
	}
	
	public Number() {
		
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		super.endElement(parser);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(0);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
