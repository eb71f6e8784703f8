package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAndAmount extends DecimalElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Creates an instance from the given value.
	 */
	public ImpliedCurrencyAndAmount(BigDecimal value) {
		super(value);
	}
	/**
	 * Create an empty instance.
	 */
	public ImpliedCurrencyAndAmount() {
	}

	/**
	 * Zero is allowed; any negative amount is rejected.
	 */
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Example of a value at both digit limits: 1234567890123.12345 has 13 integer and 5
		// fraction digits, 18 in total.
		super.endElement(parser);
		// set precision to 5 fraction digits and 18 totalDigits
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
