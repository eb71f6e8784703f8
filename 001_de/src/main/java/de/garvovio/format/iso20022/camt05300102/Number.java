/*
 * Whole-number decimal element, built from a BigDecimal or filled by the parser, whose closing tag
 * caps it at zero fraction digits and 18 digits in total.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class Number extends DecimalElement {
    private static final long serialVersionUID = 1L;

    public Number(BigDecimal decimal) {
		super(decimal);
	}

	public Number() {
		// Default constructor for Parser
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// With these limits 123 fits, while 1.5 breaks the zero-fraction-digit limit.
		super.endElement(parser);
		((DecimalElementParser) parser).limitFractionDigits(0);
		((DecimalElementParser) parser).limitTotalDigits(18);
	}
}
