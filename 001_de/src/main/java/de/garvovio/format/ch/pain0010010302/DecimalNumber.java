/*
 * Decimal element whose endElement lets the base class finish first and then asks the parser to
 * limit the value to 17 fraction digits and 18 total digits.
 */
package de.garvovio.format.ch.pain0010010302;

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
		super.endElement(parser);

		((DecimalElementParser) parser).limitFractionDigits(17);

		((DecimalElementParser) parser).limitTotalDigits(18);
	}

}
