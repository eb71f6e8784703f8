/*
 * Decimal value type whose closing step adds a lower bound of 0 and digit limits to the base
 * class's checks.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveCurrencyAndAmount_SimpleType extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public ActiveCurrencyAndAmount_SimpleType(BigDecimal value) {
		super(value);
	}

	public ActiveCurrencyAndAmount_SimpleType() {
		super();
	}

	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	/**
	 * The parser must be a DecimalElement.DecimalElementParser, or the casts throw
	 * ClassCastException. With limits of 5 fraction digits and 18 total digits,
	 * 1234567890123.12345 uses both limits fully.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}

}
