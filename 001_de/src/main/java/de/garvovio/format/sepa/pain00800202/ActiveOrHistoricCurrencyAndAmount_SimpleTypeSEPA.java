/*
 * A decimal amount that, once its element ends, must lie between 0.01 and 999999999.99 inclusive
 * and have at most 2 fraction digits and 11 total digits.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA extends DecimalElement {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA(BigDecimal value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA() { }

	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
	private static final BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999.99");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass runs first so the parsed value is available to the checks. For example,
		// 1234.567 is within range but has 3 fraction digits, which is over the limit of 2.
		super.endElement(parser);
		checkMinInclusive(MIN_INCLUSIVE);
		checkMaxInclusive(MAX_INCLUSIVE);

		((DecimalElementParser) parser).limitFractionDigits(2);
		((DecimalElementParser) parser).limitTotalDigits(11);
	}
}
