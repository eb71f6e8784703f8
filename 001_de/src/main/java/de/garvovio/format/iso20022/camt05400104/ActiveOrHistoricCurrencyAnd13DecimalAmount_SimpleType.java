/*
 * Decimal amount type that, after the base class has read the element, passes zero to
 * checkMinInclusive and then limits the value to 13 fraction digits and 18 digits in total.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType extends DecimalElement {
	public ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType(BigDecimal decimal) {
		super(decimal);
	}

	public ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType() {
		super();
	}

	private final static long serialVersionUID = 1L;

	private final static BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The bound check runs before the digit limits. With 18 total and 13 fraction digits, a
		// value using all 13 fraction digits can have at most 5 before the point, e.g.
		// 12345.0000000000001.
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(13);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
