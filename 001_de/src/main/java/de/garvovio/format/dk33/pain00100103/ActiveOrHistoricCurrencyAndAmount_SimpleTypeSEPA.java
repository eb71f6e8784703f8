/*
 * Decimal amount element. After the base handling, its endElement checks the range 0.01 to
 * 999999999.99 and limits the value to 2 fraction digits and 11 total digits.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Amount value.
 *
 * <pre>
 * Min value: 0.01;
 * Max value: 999999999.99.
 * </pre>
 */
public class ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA extends DecimalElement {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA(BigDecimal value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA() {
		super();
	}

	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
	private static final BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999.99");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		checkMinInclusive(MIN_INCLUSIVE);
		// The bounds agree with the digit limits: 999999999.99 has 9 integer and 2 fraction
		// digits, 11 in all. 0.00 fails the minimum and 12.345 fails the fraction limit.
		checkMaxInclusive(MAX_INCLUSIVE);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(2);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
	}
}
