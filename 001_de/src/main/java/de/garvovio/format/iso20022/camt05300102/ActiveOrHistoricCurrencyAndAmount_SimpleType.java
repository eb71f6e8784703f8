/*
 * Validates a decimal amount once its text has been read. The amount must be at least 0, and it is
 * held to at most 5 fraction digits and 18 total digits.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyAndAmount_SimpleType() {
		super();
	}

	/**
	 * The minimum is inclusive, so 0 passes and -0.01 does not.
	 */
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The parent's endElement runs first, so the checks below see the finished value. The
		// casts require the parser to be a DecimalElementParser. For example, 12.345678 has 6
		// fraction digits, one more than the limit of 5.
		super.endElement(parser);
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}

}
