/*
 * Checks a decimal amount when its element closes, combining value bounds with digit limits on the
 * parser.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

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

	// amount from 0.01 up to 999 999 999.99, at most 2 fraction and 11 total digits
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// This runs after super.endElement, so the bounds apply to the value just read. For
		// example, 0.00 fails the minimum and 1000000000.00 fails the maximum.
		checkMinInclusive(MIN_INCLUSIVE);
		// The digit limits go through casts, so the parser passed in must be a
		// DecimalElementParser. 999999999.99 uses exactly 11 digits with 2 after the point, while
		// 12.345 breaks the fraction limit.
		checkMaxInclusive(MAX_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(2);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
	}
}
