/*
 * Restricts a decimal amount to values of at least zero, with no more than 5 fraction digits and
 * no more than 18 digits in total.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class CurrencyAndAmount_SimpleType extends DecimalElement {
	private static final long serialVersionUID = 1L;

	public CurrencyAndAmount_SimpleType(BigDecimal value) {
		super(value);
	}

	public CurrencyAndAmount_SimpleType() {
	}

	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser_) throws SAXException {
		// The base class's endElement runs first. After that, the sign and digit checks run in
		// order, which makes 12.345678 fail because it has 6 fraction digits, and -1 fail the
		// minimum.
		super.endElement(parser_);
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser)parser_).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser)parser_).limitTotalDigits(18);
	}
}
