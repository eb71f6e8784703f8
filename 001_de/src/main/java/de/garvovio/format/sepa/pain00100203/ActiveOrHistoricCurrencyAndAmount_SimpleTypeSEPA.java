/*
 * Holds a decimal amount and rejects it, when its element ends, if it lies outside 0.01 to
 * 999999999.99 or has too many digits.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA extends DecimalElement {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA(final BigDecimal value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA() {
		super();
	}

	/**
	 * Both bounds are inclusive: 0.01 passes, 0.00 fails the minimum and 1000000000.00 fails the
	 * maximum.
	 */
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
	private static final BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999.99");

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// The parent's end handling runs before any of the checks here.
		super.endElement(parser);
		checkMinInclusive(MIN_INCLUSIVE);
		// The casts below require the parser to be a DecimalElementParser, or they throw
		// ClassCastException. 999999999.99 has 9 integer and 2 fraction digits, exactly the
		// 11-digit limit.
		checkMaxInclusive(MAX_INCLUSIVE);
		// at most 2 fraction digits and 11 digits in total
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(2);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
	}

}
