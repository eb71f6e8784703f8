/*
 * Base decimal type for currency amounts. After the base class parses the element, it passes zero
 * to checkMinInclusive, then limits the value to 5 fraction digits and 18 total digits.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {
	public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal decimal) {
		super(decimal);
	}

	public ActiveOrHistoricCurrencyAndAmount_SimpleType() {
		super();
	}

	private final static long serialVersionUID = 1L;

	private final static BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
