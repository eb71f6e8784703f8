/*
 * Decimal element whose closing tag requires it to be at least 0, with at most 17 fraction digits
 * and 18 digits in total.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class NonNegativeDecimalNumber extends DecimalElement {
    private static final long serialVersionUID = 1L;

    public NonNegativeDecimalNumber(BigDecimal decimal) {
		super(decimal);
	}

	public NonNegativeDecimalNumber() {
		// Default constructor for Parser
	}

	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The bound is inclusive, so 0 passes while -0.01 falls below it.
		this.checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElementParser) parser).limitFractionDigits(17);
		((DecimalElementParser) parser).limitTotalDigits(18);
	}
}
