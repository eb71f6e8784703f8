/*
 * Restricts a general decimal number to no more than 17 fraction digits and no more than 18 digits
 * in total. Unlike the amount type, it puts no limit on the sign.
 */
package de.garvovio.format.iso20022.pain00100102;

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
	protected void endElement(ElementParser parser_) throws SAXException {
		// As an example, 1.12345678901234567 has 17 fraction digits and 18 digits in total, which
		// reaches both limits.
		super.endElement(parser_);
		((DecimalElement.DecimalElementParser)parser_).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)parser_).limitTotalDigits(18);
	}
}
