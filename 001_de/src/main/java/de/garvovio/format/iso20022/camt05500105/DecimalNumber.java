/*
 * Decimal element that, after the base parsing, allows at most 17 digits after the point and 18
 * digits in total.
 */
package de.garvovio.format.iso20022.camt05500105;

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
		// For example, 1.25 has 2 fraction digits and 3 digits in total and passes, while a value
		// with 18 digits after the point breaks the fraction limit.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
