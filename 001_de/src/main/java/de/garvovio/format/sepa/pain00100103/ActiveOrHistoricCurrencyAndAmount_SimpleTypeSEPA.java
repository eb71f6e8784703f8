/*
 * Decimal amount element whose value, once its element ends, must lie between 0.01 and
 * 999999999.99, with at most 2 fraction digits and 11 digits in all.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA extends
		DecimalElement {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA(BigDecimal value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA() {
	}

	/**
	 * Both bounds are inclusive: 0.01 passes, while 0.00 and 1000000000.00 fail.
	 */
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
	private static final BigDecimal MAX_INCLUSIVE = new BigDecimal(
			"999999999.99");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The range check comes first and the digit limits follow. The maximum uses exactly the 11
		// total digits, 9 before the point and 2 after it, and 12.345 is refused for its third
		// fraction digit.
		checkMinInclusive(MIN_INCLUSIVE);
		checkMaxInclusive(MAX_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(2);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
	}

}
