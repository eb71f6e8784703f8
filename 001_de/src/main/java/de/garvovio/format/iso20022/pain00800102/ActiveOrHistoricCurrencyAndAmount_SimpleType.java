/*
 * Decimal amount type, checked after reading to be at least 0, with at most 5 fraction digits and
 * 18 digits in total.
 */
package de.garvovio.format.iso20022.pain00800102;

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
	}

	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// These checks run after super.endElement has read the number. 0 itself passes the
		// inclusive minimum, while a value such as 12.345678 has six fraction digits, one more
		// than the limit.
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
